package com.seldevia.uc.framework.components.task;

import com.seldevia.uc.framework.config.ITaskConfig;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.xmlrpc.AsyncCallback;

/**
 * An interface that abstracts the functions of a task context. Context is
 * responsible for managing all the parameters that are defined by a task
 * configuration.
 * <p/>
 * If the task is a synchronous event handler then the callback interface should
 * not be set.
 */
public interface ITaskContext
{

    /**
     * Ask a task context whether the task is a remote agent or not.
     *
     * @return True if the task is a remote agent.
     */
    boolean isRemote();

    /**
     * Set whether a task is remote or not in a local agent/remote agent tool.
     *
     * @param theIsRemote True if the task is a remote task.
     */
    void setRemote( boolean theIsRemote );

    /**
     * This method is used to set a task configuration for this context.
     *
     * @param theTaskConfig The task configuration for this context.
     */
    void setTaskConfig( ITaskConfig theTaskConfig );

    /**
     * This method is used to retrieve the current task configuration for this
     * context.
     *
     * @return The task configuration for this context.
     */
    ITaskConfig getTaskConfig();

    /**
     * This method sets a task parameter into the task context.
     *
     * @param theName The name of the task parameter.
     * @param theValue The value of the task parameter.
     */
    void setParameter( String theName, Object theValue );

    /**
     * This method is used to retrieve a task parameter from the task context.
     *
     * @param theName The name of the task parameter.
     *
     * @return The value of the task parameter.
     */
    String getParameter( String theName );

    /**
     * This method is used to retrieve a task parameter from the task context.
     *
     * @param theName The name of the task parameter.
     *
     * @return The value of the task parameter.
     */
    Object getParameterObject( String theName );

    /**
     * This method is used to retrieve all of the task parameter keys that are set
     * in this task context.
     *
     * @return All of the task parameter keys that are set in this task context.
     */
    Enumeration getParameterKeys();

    /**
     * This method is used to retrieve all the task parameter values that are set
     * in this task context.
     *
     * @return All of the task parameter values that are set in this task context.
     */
    Enumeration getParameterValues();

    /**
     * This method will retrieve the internal hashtable that represents the
     * parameters for this task context. Use with caution as this will allow for
     * direct modification to internal components of the component context. Any
     * changes should be made by a corresponding call on the object.
     * <p/>
     * This call is the same as:
     * <p/>
     * <code>Hashtable theTable = new Hashtable(); Enumeration theKeys =
     * theCtxt.getParameterKeys(); while( theKeys.hasMoreElements( ) ) { String
     * theKey = (String) theKeys.nextElement( ); String theValue = (String)
     * theCtxt.getParameter( theKey ); theTable.put( theKey, theValue ); } return
     * theTable;</code>.
     *
     * @return The the internal hashtable that represents the parameters for this task
     * context.
     */
    Hashtable getParameters();

    /**
     * This method will set the hashtable that represents the
     * parameters for this task context. Use with caution as this will allow for
     * direct modification to internal components of the component context. Any
     * changes should be made by a corresponding call on the object.
     * <p/>
     * This call is the same as:
     * <p/>
     * <code>Enumeration theKeys = theParams.keys(); while(
     * theKeys.hasMoreElements( ) ) { String theKey = (String) theKeys.nextElement(
     * ); String theValue = (String) theParams.get( theKey ); setParameter( theKey,
     * theValue ); }</code>.
     * @param theParams The parameters to be set into this object.
     */
    void setParameters( Hashtable theParams );

    /**
     * This method is responsible for getting the task result from task context.
     *
     * @return theResult The result of the task execution.
     */
    ITaskResult getResult();

    /**
     *  This method is responsible for setting the task result into task context.
     *
     * @param theResult The result of the task execution.
     */
    void setResult( ITaskResult theResult );

    /**
     * This method gets the remote address for the context.
     *
     * @return The remote address for the context.
     */
    String getRemoteAddress();

    /**
     * This method sets the remote address for the context.
     *
     * @param theRemoteAddr The remote address for the context.
     */
    void setRemoteAddress( String theRemoteAddr );

    /**
     * This method is responsible for setting whether the communication is
     * synchronous.
     *
     * @param theIsSynchronous Is Synchronous, False for asynchronous communication.
     */
    void setSynchronous( boolean theIsSynchronous );

    /**
     * This method is responsible for getting whether the communication is
     * synchronous.
     *
     * @return false for asynchronous communication
     */
    boolean isSynchronous();

    /**
     * This method is responsible for getting the call back handler to be given to
     * xml-rpc client for asynch communication.
     *
     * @return xml-rpc's Async Callback handler.
     */
    AsyncCallback getCallbackHandler();

    /**
     * This method is responsible for setting the call back handler to be given to
     * xml-rpc client for asynch communication.
     *
     * @param theCallbackHandler The xml-rpc's Async Callback handler.
     */
    void setCallbackHandler( AsyncCallback theCallbackHandler );

}

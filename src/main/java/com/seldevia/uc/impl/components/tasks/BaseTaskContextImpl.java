package com.seldevia.uc.impl.components.tasks;

import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.util.BaseCollection;

import org.apache.xmlrpc.AsyncCallback;

/**
 * <p>
 * Data Abstraction Base Class.
 * </p>
 *
 * <p>
 * This class contains the properties and methods for an object that represents the context of an ITask.
 * It holds any additional data that is required for the processing of the task,
 * and the ITaskResult of that processing.
 * </p>
 */
public class BaseTaskContextImpl extends BaseCollection implements ITaskContext
{
  private AsyncCallback 			m_CallbackHandler;
  private boolean					myTasksIsRemote;
  /**
   * A new context is local and synchronous until told otherwise.
   */
  private boolean					myTasksIsSynchronous = true;
  private String                  m_remoteAddress;
  private ITaskConfig             m_TaskConfig;
  private ITaskResult             m_TaskResult;

  /**
   * Default Constructor.
   */
  public BaseTaskContextImpl( )
  {
    //Do nothing
  }

  /**
   * Get the call back handler for this context. If the context is a remote context that
   * is being executed asynchronously. And we are expecting a callback. Then this handler
   * is used to process any returned information.
   *
   * @return the callback handler object
   */
  public AsyncCallback getCallbackHandler( )
  {
    // Only asynchronous remote processing uses this. If it is still null there,
    // BaseTaskImpl.process installs the task's default handler.
    return m_CallbackHandler;
  }

  /**
   * Set the call back handler for this context. If this context is a remote context
   * being executed asynchronously and a call back is to be received then this handler should be used
   * to process the result.
   *
   * @param theHandler AsyncCallback handle object to process any returning information
   */
  public void setCallbackHandler( AsyncCallback theHandler )
  {
    m_CallbackHandler = theHandler;
  }

  /**
   * Test whether this context is to be processed synchronously or asynchronously.
   *
   * @return boolean
   */
  public boolean isSynchronous( )
  {
    return myTasksIsSynchronous;
  }

  /**
   * Set whether this context is to be processed synchronously or asynchronously
   *
   * @param isSynchronous
   */
  public void setSynchronous( boolean isSynchronous )
  {
    myTasksIsSynchronous = isSynchronous;
  }

  /**
   * Set the remote address that this task context is to use
   *
   * @param remoteAddress
   */
  public void setRemoteAddress( String remoteAddress )
  {
    // Setting an address always marks the context remote. A later setRemote(false) keeps the
    // address but makes process run the task locally.
    m_remoteAddress = remoteAddress;
    setRemote( true );
  }

  /**
   * Get the remote address as a string
   *
   * @return String
   */
  public String getRemoteAddress( )
  {
    return m_remoteAddress;
  }

  /**
   * Test whether this context is a remote context
   *
   * @return boolean
   */
  public boolean isRemote( )
  {
    return myTasksIsRemote;
  }

  /**
   * Set whether this context is a remote context
   *
   * @param isRemote
   */
  public void setRemote( boolean isRemote )
  {
    myTasksIsRemote = isRemote;
  }

  /**
   * Set the current task configuration
   *
   * @param theConfig
   */
  public void setTaskConfig( ITaskConfig theConfig )
  {
    m_TaskConfig = theConfig;
  }

  /**
   * Get the current task configuration
   *
   * @return ITaskConfig
   */
  public ITaskConfig getTaskConfig( )
  {
    return m_TaskConfig;
  }

  /**
   * A context must also contain the results after processing. This is returned
   * as a ITaskResult type object.
   *
   * @return ITaskResult Task Result that is returned after processing by the ITask
   */
  public ITaskResult getResult( )
  {
    // This is null until setResult is called. BaseTaskFactoryImpl sets it when it builds the
    // context, but a context created directly has none.
    return m_TaskResult;
  }

  /**
   * Set the results generated from execution of this task
   *
   * @param theResult
   */
  public void setResult( ITaskResult theResult )
  {
    m_TaskResult = theResult;
  }
}

package com.seldevia.uc.framework.components.task;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An interface that abstracts the functions of a task result. Result is
 * responsible for managing all the parameters that are defined by a task
 * configuration.
 */
public interface ITaskResult
{

    /**
     * This method sets a task parameter into the task result.
     *
     * @param theKey The name of the task parameter.
     * @param theValue The value of the task parameter.
     */
    void setParameter( String theKey, Object theValue );

    /**
     * This method is used to retrieve a task parameter from the task result.
     *
     * @param theKey The name of the task parameter.
     *
     * @return The value of the task parameter.
     */
    String getParameter( String theKey );

    /**
     * This method is used to retrieve a task parameter from the task result.
     *
     * @param theKey The name of the task parameter.
     *
     * @return The value of the task parameter.
     */
    Object getParameterObject( String theKey );

    /**
     * This method is used to retrieve all of the task parameter keys that are set
     * in this task result.
     *
     * @return All of the task parameter keys that are set in this task result.
     */
    Enumeration getParameterKeys();

    /**
     * This method is used to retrieve all the task parameter values that are set
     * in this task result.
     *
     * @return All of the task parameter values that are set in this task result.
     */
    Enumeration getParameterValues();

    /**
     * This method will retrieve the internal hashtable that represents the
     * parameters for this task result. Use with caution as this will allow for
     * direct modification to internal components of the component result. Any
     * changes should be made by a corresponding call on the object.
     * <p/>
     * This call is the same as:
     * <p/>
     * <code>Hashtable theTable = new Hashtable(); Enumeration theKeys =
     * theResult.getParameterKeys(); while( theKeys.hasMoreElements( ) ) { String
     * theKey = (String) theKeys.nextElement( ); String theValue = (String)
     * theResult.getParameter( theKey ); theTable.put( theKey, theValue ); } return
     * theTable;</code>.
     *
     * @return The the internal hashtable that represents the parameters for this task
     * result.
     */
    Hashtable getParameters();

    /**
     * This method will set the hashtable that represents the
     * parameters for this task result. Use with caution as this will allow for
     * direct modification to internal components of the component result. Any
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
     * Method for getting the description of the error that occured during the
     * execution of the task if any.
     *
     * @return The error message.
     */
    String getErrorMessage();

    /**
     * Method for setting the description of the error that occured during the
     * execution of the task.
     *
     * @param theMsg The error message.
     */
    void setErrorMessage( String theMsg );

    /**
     * Method for getting the error code.
     *
     * @return The error code.
     */
    int getErrorCode();

    /**
     * Method for setting the error code.
     *
     * @param theCode The error code.
     */
    void setErrorCode( int theCode );

    /**
     * This method is responsible for getting the java stack trace as String.
     *
     * @return The java stack trace as String for the exception occured during the
     * task execution if any.
     */
    String getExceptionString();

    /**
     * This method is responsible for setting the Exception to the task result.
     *
     * @param theE The Exception.
     */
    void setException( Exception theE );

}

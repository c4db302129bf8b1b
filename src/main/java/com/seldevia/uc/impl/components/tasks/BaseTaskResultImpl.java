package com.seldevia.uc.impl.components.tasks;

import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.util.BaseCollection;

/**
 * <p>
 * Data Abstraction Default Base Class.
 * </p>
 *
 * <p>
 * This class contains the properties and methods for a polymorphic ITaskResult
 * object. All result details are marshalled through this result. If an error occurred or
 * a return value set then these are also processed through ITaskResult.
 * </p>
 */
public class BaseTaskResultImpl extends BaseCollection implements ITaskResult
{
  /**
   * Default Constructor.
   */
  public BaseTaskResultImpl( )
  {
    // Do nothing
  }

  /**
   * Get the current error message for this result.
   *
   * @return String
   */
  public String getErrorMessage( )
  {
    // Error details live in the same parameter collection as all other values, under fixed keys,
    // so a parameter with the same name overwrites them.
    return getParameter( "ErrorMessageParameter" );
  }

  /**
   * Set the current error message for this result. If set, the error code should also be set.
   * If any error occurred when processing, then use this method to set the error string.
   *
   * @param theError
   */
  public void setErrorMessage( String theError )
  {
    setParameter( "ErrorMessageParameter", theError );
  }

  /**
   * Get the current error code value for this result, or 0 if none is set.
   *
   * @return int
   */
  public int getErrorCode( )
  {
    // Returns 0 when no code is stored, so an absent code cannot be told apart from
    // setErrorCode(0).
    int theValue = 0;
    // Assumes any value under this key is an Integer. Any other type throws ClassCastException.
    Integer theInteger = (Integer) getParameterObject( "ErrorCodeParameter" );

    if ( theInteger != null )
    {
      theValue = theInteger.intValue( );
    }
    return theValue;
  }

  /**
   * Set the current error code for this result. If set, the error message should also be set.
   * If any error occurred when processing, then use this method to set the error code.
   *
   * @param theErrorCode
   */
  public void setErrorCode( int theErrorCode )
  {
    setParameter( "ErrorCodeParameter", new Integer( theErrorCode ) );
  }

  /**
   * Get the current exception as a string for this result. This is the value that is set
   * by the setException method, if an exception has occurred.
   *
   * @return String
   */
  public String getExceptionString( )
  {
    return getParameter( "ExceptionString" );
  }
  /**
   * Set the current exception for this result. Only the message of the exception is kept,
   * as a Java String object.
   *
   * @param theException A Java Exception to store in this result
   */
  public void setException( Exception theException )
  {
    // Only the message is kept, so a null message stores null and the exception's type and stack
    // are lost. A null exception throws NullPointerException.
    setParameter( "ExceptionString", theException.getMessage( ) );
  }
}

/*
 * Runs a named task locally on a caller's behalf. It reads the target id from "_RunRemoteTaskId"
 * and creates that task through Kernel. It copies the other parameters into the new task's own
 * context, processes the task and hands its result back as this task's result.
 */
package com.seldevia.uc.impl.components.tasks.admin;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

import java.util.Enumeration;

public class RunRemoteTaskTaskImpl extends BaseTaskImpl
  implements ITask
{
  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    String theTaskId
      = theContext.getParameter( "_RunRemoteTaskId" );

    // The created task's own context is filled, so the parameters sit on the object that process
    // receives.
    ITask theLocalTask = Kernel.createTask( theTaskId );
    ITaskContext theLocalTaskCtxt = theLocalTask.getContext( );

    // pass every parameter except the target task id on to the local task
    Enumeration theParamKeys = theContext.getParameterKeys( );
    while ( theParamKeys.hasMoreElements( ) )
    {
      String theKey = (String)theParamKeys.nextElement( );

      // The routing key is left out, so the target sees only its own parameters.
      if ( !theKey.equals( "_RunRemoteTaskId" ) )
      {
        // getParameterObject is used instead of getParameter, whose value is a String, so values
        // of any type pass through.
        Object theValue = theContext.getParameterObject( theKey );
        theLocalTaskCtxt.setParameter( theKey, theValue );
      }
    }

    try
    {
      theLocalTask.process( theLocalTaskCtxt );
      ITaskResult theLocalTaskResult = theLocalTaskCtxt.getResult( );
      // The local result replaces this context's result only on success; when TaskProcessException
      // is caught it is logged and this context's result is left unchanged.
      theContext.setResult( theLocalTaskResult );
    }
    catch ( TaskProcessException theError )
    {
      Log.logError( this, theError );
    }

    Log.logInform( this, "done processImpl( )" );
  }
}

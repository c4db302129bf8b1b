/*
 * Stops one service named by "ServiceId" through ServiceManager and reports in "isSuccessful"
 * whether the stop returned without an exception.
 */
package com.seldevia.uc.impl.components.tasks.admin;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.kernel.ServiceManager;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class StopServiceTaskImpl extends BaseTaskImpl
  implements ITask
{
  /**
   * Same key as the result parameter set in processImpl and in the start and restart tasks.
   */
  public static final String IS_SUCCESSFUL_LABEL = "isSuccessful";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    String theId
      = theContext.getParameter( "ServiceId" );

    Boolean isSuccessful = Boolean.FALSE;
    try
    {
      // Unlike the start and restart tasks, there is no configuration reload here; only the stop
      // is attempted.
      ServiceManager.stopService( theId );

      isSuccessful = Boolean.TRUE;
    }
    catch ( Exception theError )
    {
      Log.logError( this, theError );
    }

    ITaskResult theResult = theContext.getResult( );
    theResult.setParameter( "isSuccessful", isSuccessful );
    theContext.setResult( theResult );

    Log.logInform( this, "done processImpl( )" );
  }
}

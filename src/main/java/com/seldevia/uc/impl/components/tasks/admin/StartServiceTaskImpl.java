/*
 * Starts one service named by "ServiceId". Through ServiceManager it reloads the service's
 * configuration and then starts the service. It records in "isSuccessful" whether both calls
 * returned without an exception.
 */
package com.seldevia.uc.impl.components.tasks.admin;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.kernel.ServiceManager;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class StartServiceTaskImpl extends BaseTaskImpl
  implements ITask
{
  public static final String IS_SUCCESSFUL_LABEL = "isSuccessful";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    String theId
      = theContext.getParameter( "ServiceId" );

    Boolean isSuccessful = Boolean.FALSE;
    try
    {
      // The reload comes first so the service starts with the current configuration; if the reload
      // throws, startService is not reached.
      ServiceManager.reloadConfig( theId );
      ServiceManager.startService( theId );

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

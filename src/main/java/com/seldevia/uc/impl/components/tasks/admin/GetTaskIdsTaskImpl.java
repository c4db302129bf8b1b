/*
 * Lists the ids of the configured tasks. It enumerates the task configurations from the
 * configuration service found through Kernel and keeps each non-null id in a Vector in enumeration
 * order. The Vector is stored under "TaskList" on the result.
 */
package com.seldevia.uc.impl.components.tasks.admin;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

import java.util.Enumeration;
import java.util.Vector;

public class GetTaskIdsTaskImpl extends BaseTaskImpl
  implements ITask
{
  /**
   * Matches the result key set in processImpl, so callers can read the list through this constant.
   */
  public static final String TASK_ID_LIST_LABEL = "TaskList";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    IConfigService theCfgSvc
      = (IConfigService)Kernel.getService( "ConfigurationService" );

    Vector theTaskIds = new Vector( );
    Enumeration theCfgs = theCfgSvc.getTaskConfigs( );
    while ( theCfgs.hasMoreElements( ) )
    {
      ITaskConfig theCfg = (ITaskConfig)theCfgs.nextElement( );
      String theId = theCfg.getId( );
      // Configurations without an id are skipped, so the list can be shorter than the number of
      // configurations; repeated ids are kept.
      if ( theId != null )
        theTaskIds.addElement( theId );
    }

    ITaskResult theResult = theContext.getResult( );
    theResult.setParameter( "TaskList", theTaskIds );
    theContext.setResult( theResult );

    Log.logInform( this, "done processImpl( )" );
  }
}

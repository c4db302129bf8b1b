/*
 * Reports every configured service together with whether it is running. It walks the service
 * configurations from the configuration service found through Kernel and looks each id up in
 * ServiceManager. The id-to-Boolean pairs go into a Hashtable stored under "ServicesTable" on the
 * result.
 */
package com.seldevia.uc.impl.components.tasks.admin;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.services.kernel.ServiceManager;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

import java.util.Enumeration;
import java.util.Hashtable;

public class GetServiceIdsTaskImpl extends BaseTaskImpl
  implements ITask
{
  /**
   * Same text as the result key set in processImpl, so callers can read the table through this
   * constant.
   */
  public static final String SERVICE_LIST_LABEL = "ServicesTable";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    IConfigService theCfgSvc
      = (IConfigService)Kernel.getService( "ConfigurationService" );

    // Hashtable keeps no order, so services need not come back in configuration order; a later
    // configuration with an id already seen overwrites the earlier entry.
    Hashtable theSvcTable = new Hashtable( );
    Enumeration theCfgs = theCfgSvc.getServiceConfigs( );
    while ( theCfgs.hasMoreElements( ) )
    {
      IServiceConfig theCfg = (IServiceConfig)theCfgs.nextElement( );
      String theId = theCfg.getId( );
      // Starts as FALSE and becomes TRUE only when the looked-up service says it is running, so
      // each entry is one of the two shared Boolean constants.
      Boolean isRunning = Boolean.FALSE;
      IService theSvc = ServiceManager.getService( theId );
      if ( theSvc.isRunning( ) )
        isRunning = Boolean.TRUE;
      theSvcTable.put( theId, isRunning );
    }

    ITaskResult theResult = theContext.getResult( );
    theResult.setParameter( "ServicesTable", theSvcTable );
    theContext.setResult( theResult );

    Log.logInform( this, "done processImpl( )" );
  }
}

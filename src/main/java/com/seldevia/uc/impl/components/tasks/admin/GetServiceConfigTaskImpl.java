/*
 * Returns a service's configuration as serialized bytes. It reads "ServiceId" and asks the
 * configuration service from Kernel for that service's IServiceConfig. It writes that object with
 * Java object serialization into an in-memory buffer and stores the resulting byte array under
 * "ServiceConfig" on the result. A caller rebuilds the object with ObjectInputStream, which needs
 * the configuration classes available on its side.
 */
package com.seldevia.uc.impl.components.tasks.admin;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class GetServiceConfigTaskImpl extends BaseTaskImpl
  implements ITask
{
  /**
   * Same text as the parameter key that processImpl reads.
   */
  public static final String SERVICE_ID_LABEL = "ServiceId";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    String theSvcId
      = theContext.getParameter( "ServiceId" );

    IConfigService theCfgSvc
      = (IConfigService)Kernel.getService( "ConfigurationService" );

    IServiceConfig theSvcCfg
      = theCfgSvc.getServiceConfig( theSvcId );

    ByteArrayOutputStream baos = new ByteArrayOutputStream( );
    try
    {
      ObjectOutputStream oos = new ObjectOutputStream( baos );
      oos.writeObject( theSvcCfg );
      // Closing flushes the object stream's buffered data into baos; reading baos before the close
      // could give incomplete bytes.
      oos.close( );
    }
    catch ( IOException e )
    {
      // The task fails rather than hand back empty or partial bytes.
      Log.logError( this, e );
      throw new RuntimeException( e );
    }

    ITaskResult theResult = theContext.getResult( );
    // toByteArray hands back a copy of the buffer's contents, so the result holds its own array.
    theResult.setParameter( "ServiceConfig", baos.toByteArray( ) );
    theContext.setResult( theResult );

    Log.logInform( this, "done processImpl( )" );
  }
}

/*
 * Returns a task's configuration as serialized bytes. It reads "TaskId" and fetches that task's
 * ITaskConfig from the configuration service obtained through Kernel. It serializes the object
 * into an in-memory buffer and puts the byte array under "TaskConfig" on the result. Deserializing
 * it needs the configuration classes on the reader's side.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class GetTaskConfigTaskImpl extends BaseTaskImpl
  implements ITask
{
  /**
   * Same text as the parameter key read at the start of processImpl.
   */
  public static final String TASK_ID_LABEL = "TaskId";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    String theTaskId
      = theContext.getParameter( "TaskId" );

    IConfigService theCfgSvc
      = (IConfigService)Kernel.getService( "ConfigurationService" );

    ITaskConfig theCfg
      = theCfgSvc.getTaskConfig( theTaskId );

    ByteArrayOutputStream baos = new ByteArrayOutputStream( );
    try
    {
      ObjectOutputStream oos = new ObjectOutputStream( baos );
      oos.writeObject( theCfg );
      // The close flushes the object stream into baos; without it the byte array could miss
      // buffered data.
      oos.close( );
    }
    catch ( IOException e )
    {
      // The task fails rather than hand back empty or partial bytes.
      Log.logError( this, e );
      throw new RuntimeException( e );
    }

    ITaskResult theResult = theContext.getResult( );
    // The stored array is a copy taken from baos, independent of the stream.
    theResult.setParameter( "TaskConfig", baos.toByteArray( ) );
    theContext.setResult( theResult );

    Log.logInform( this, "done processImpl( )" );
  }
}

/*
 * Receiving side of the ping: logs the DataRequest and DataRequest1 parameters, then gives the
 * result the context's parameter table, so the reply carries the request's parameters back.
 */
package com.seldevia.uc.impl.test.tasks;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class PingTaskImpl
    extends BaseTaskImpl
    implements ITask
{

  /**
   * Method processImpl
   * 
   * @param theContext
   */
  public void processImpl( ITaskContext theContext ) {   
    Log.logDebug(this, "Received Ping output data: " + theContext.getParameter( "DataRequest" ));
   
    Log.logDebug(this, "Received Ping output data: " + theContext.getParameter( "DataRequest1" ));
    
    Log.logDebug(this, "Setting output data to PONG");
    // Nothing is added or changed in the parameters before they are handed to the result.
    theContext.getResult( ).setParameters( theContext.getParameters( ) );
    Log.logDebug(this, "Finished setting the Output Context Parameters()");

  }

}

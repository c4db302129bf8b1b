/*
 * Answers a request for one task's configured parameters. It reads the "TaskId" parameter and
 * fetches that task's configuration from the configuration service obtained through Kernel. It
 * then gathers the values of the configuration's taskparameter-prefixed properties into a Vector.
 * That Vector goes under "TaskParameters" on the result, which is read from the context, given the
 * new parameter and set back.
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

public class GetConfiguredParametersTaskImpl extends BaseTaskImpl
  implements ITask
{
  public static final String TASK_ID_LIST_LABEL = "TaskList";

  public void processImpl( ITaskContext theContext )
  {
    Log.logInform( this, "processImpl( )" );

    String theTaskId
      = theContext.getParameter( "TaskId" );

    IConfigService theCfgSvc
      = (IConfigService)Kernel.getService( "ConfigurationService" );

    // The values go in the order the property keys are enumerated; if no key matches, an empty
    // Vector is still returned.
    Vector theTaskParams = new Vector();
    ITaskConfig theCfg = theCfgSvc.getTaskConfig( theTaskId );
    Enumeration thePropNames = theCfg.getPropertyKeys();
    while ( thePropNames.hasMoreElements() )
    {
      String thePropName = (String)thePropNames.nextElement();
      // collect the values of all properties whose key starts with "taskparameter"
      if ( thePropName.toLowerCase().startsWith( "taskparameter" ) )
      {
        // The property's value, not its key, is what lands in the list.
        String theName = theCfg.getPropertyValue( thePropName );
        theTaskParams.addElement( theName );
      }
    }

    ITaskResult theResult = theContext.getResult();
    theResult.setParameter( "TaskParameters", theTaskParams );
    theContext.setResult( theResult );

    Log.logInform( this, "done processImpl( )" );
  }
}

package com.seldevia.uc.impl.components.tasks;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskFactory;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.framework.config.IContextConfig;
import com.seldevia.uc.framework.config.IResultConfig;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

/**
 * <p>
 * Data Abstraction Default Base Class.
 * </p>
 *
 * <p>
 * This class contains the properties and methods for 2-phase construction of
 * ITask objects. The object is configured and a reference to it is
 * held so that the context and results for this particular task can be
 * constructed.
 * </p>
 */
public class BaseTaskFactoryImpl implements ITaskFactory
{
  /**
   * This is static and reassigned by every constructor, so all factory instances share whichever
   * service was fetched last.
   */
  protected static IConfigService ourCfgSvc;
  /**
   * Each createById overwrites this. createContext and createResult read it, so they build for the
   * task most recently passed to createById, and interleaved calls on one factory would mix
   * configurations.
   */
  protected ITaskConfig myTaskCfg;
  private IComponentConfig myKernelCfg;

  /**
   * Default Constructor.
   */
  public BaseTaskFactoryImpl( )
  {
    ourCfgSvc = (IConfigService) Kernel.getService( "ConfigurationService" );
    myKernelCfg = ourCfgSvc.getConfig( "KernelService" );
  }

  /**
   * Construct a Task by supplying its id. The configuration file is searched to yield the task
   * configuration. This configuration is used to instantiate the task.
   *
   * @param theTaskId
   *
   * @return ITask
   */
  public ITask createById( String theTaskId )
  {
    // Returns null instead of throwing when the class cannot be loaded or instantiated, or does
    // not implement ITask. Such exceptions are logged and swallowed. Only a null id throws.
    Log.logInform(this, "createById( )");
    Log.logDebug(this, "Creating Task : " + theTaskId );

    if ( theTaskId == null )
    {
      throw new IllegalArgumentException( "BaseTaskFactoryImpl: No Task Id specified." );
   }

    myTaskCfg = ourCfgSvc.getTaskConfig( theTaskId );
    String  theClassName = myTaskCfg.getImplementationReference( );
    ITask   theTask = null;
    Object  theObject = null;
    Class   theClass = null;
    try
    {
      Log.logVerboseDebug(this, "Attempting to load task class " + theClassName );
      theClass = Class.forName( theClassName );
      theObject = theClass.newInstance( );

      if ( theObject instanceof ITask )
      {
        Log.logVerboseDebug(this, "Successfully instantiated task, initialising..." );
        theTask = (ITask) theObject;
        theTask.setConfig( myTaskCfg );
        // The context is built after myTaskCfg is set above, because createContext reads that
        // field.
        theTask.setContext( createContext( theTaskId ) );
      }
    }
    catch ( Exception theError )
    {
      Log.logError(this, "Exception loading task implementation class [ " + theClassName + "]" );
      Log.logError( theError );
    }
    Log.logInform(this, "done createById( )");
    return theTask;
  }
  public ITask createByContext(ITaskContext theContext) {
      // This factory always returns null here.
      Log.logWarning(this, "Invalid call to createByContext( )...");
      return null;
  }

  /**
   * Create and return the ITaskContext object by constructing the appropriate result then
   * setting this value on the context. Any additional information that needs to be supplied
   * to processed the task can be added to this implementation.
   *
   * @param theTaskId Task Identifier
   *
   * @return ITaskContext
   */
  protected ITaskContext createContext( String theTaskId )
  {
    Log.logInform(this, "createContext( )");
    Log.logDebug(this, "Creating Task Context for task : " + theTaskId );

    if ( theTaskId == null )
    {
      throw new IllegalArgumentException( "BaseTaskFactoryImpl: No Task Id for Context specified." );
    }

    IContextConfig    theCtxtCfg = myTaskCfg.getContextConfiguration( );
    String            theClassName = null;
    ITaskContext      theContext = null;

    // The task's own context configuration wins. Otherwise the kernel's "DefaultTaskContext"
    // property names the class.
    if ( theCtxtCfg != null )
    {
      theClassName = theCtxtCfg.getImplementationReference( );
    }
    else
    {
      theClassName = myKernelCfg.getPropertyValue( "DefaultTaskContext" );
    }

    Object            theObject = null;
    Class             theClass = null;
    try
    {
      Log.logVerboseDebug(this, "Attempting to load task context class " + theClassName );
      theClass = Class.forName( theClassName );
      theObject = theClass.newInstance( );

      // If the class is not an ITaskContext, theContext stays null, setResult below throws
      // NullPointerException, the catch logs it, and null is returned.
      if (theObject instanceof ITaskContext)
      {
        Log.logVerboseDebug(this, "Successfully instantiated task context, initialising..." );
        theContext = (ITaskContext) theObject;
      }

      //Attach a freshly created result and the task configuration to the context
      theContext.setResult( createResult( theTaskId ) );
      theContext.setTaskConfig( myTaskCfg );
    }
    catch ( Exception theError )
    {
      Log.logError(this, "Exception loading task context implementation class [ " + theClassName + "]" );
      Log.logError( theError );
    }
    Log.logInform(this, "done createContext( )");
    return theContext;
  }

  /**
   * Generate the ITaskResult that will be used by the task after processing.
   *
   * @param theTaskId Task Identifier
   */
  protected ITaskResult createResult( String theTaskId )
  {
    Log.logInform(this, "createResult( )");
    Log.logDebug(this, "Creating Task Result : " + theTaskId );

    if ( theTaskId == null )
    {
      throw new IllegalArgumentException( "BaseTaskFactoryImpl: No Task Id for Result specified." );
    }

    IResultConfig		theResultCfg = myTaskCfg.getResultConfiguration( );
    String          theClassName = null;
    ITaskResult     theResult = null;

    // The task's own result configuration wins. Otherwise the kernel's "DefaultTaskResult"
    // property names the class.
    if ( theResultCfg != null )
    {
      theClassName = theResultCfg.getImplementationReference( );
    }
    else
    {
      theClassName = myKernelCfg.getPropertyValue( "DefaultTaskResult" );
    }

    Object          theObject = null;
    Class           theClass = null;
    try
    {
      Log.logVerboseDebug(this, "Attempting to load task result class " + theClassName );
      theClass = Class.forName( theClassName );
      theObject = theClass.newInstance( );

      // Returns null when the class does not implement ITaskResult or cannot be created.
      if ( theObject instanceof ITaskResult )
      {
        Log.logVerboseDebug(this, "Successfully instantiated task result, initialising..." );
        theResult = (ITaskResult) theObject;
      }
    }
    catch ( Exception theError )
    {
      Log.logError(this, "Exception loading task result implementation class [ " + theClassName + "]" );
      Log.logError( theError );
    }
    Log.logInform(this, "done createResult( )");
    return theResult;
  }
}

package com.seldevia.uc.impl.components.tasks;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.rms.IParcel;
import com.seldevia.uc.framework.components.services.rms.IRemoteMessagingService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.BaseComponentImpl;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import org.apache.xmlrpc.AsyncCallback;

/**
 * <p>
 * Data Abstraction Base Class.
 * </p>
 *
 * <p>
 * This is the base class implementation of the ITask.
 * </p>
 */
public abstract class BaseTaskImpl extends BaseComponentImpl implements ITask
{
  private ITaskContext  m_Context;

  /**
   * Default constructor.
   */
  public BaseTaskImpl( )
  {
    // Do nothing
  }

  /**
   * Process this Task. You must pass in a Context. When this method returns the Context will contain
   * the results of processing. If the Task call fails you can check in the Context for the details
   * of the failure. If it is a successful call this Task will usually set results in the context.
   * It is up to the task implementation what are the return values and where in the Context are
   * they stored.
   *
   * @param taskContext Context for this processing
   */
  public final void process( ITaskContext taskContext ) throws TaskProcessException
  {
    Log.logInform(this, "process( )");
    // The context must carry a task configuration, or this line throws NullPointerException.
    Log.logDebug(this, "processing task: " + taskContext.getTaskConfig( ).getId( ));

    //Check for remote tasks and fire appropriate RPC request
    if ( taskContext.isRemote( ) )
    {
      IRemoteMessagingService theSvc  = null;
      IParcel                 theMsgEnv   = null;

      // Remote contexts always go through "RPCService". Only local contexts reach processImpl.
      theSvc = (IRemoteMessagingService) Kernel.getService( "RPCService" );
      theMsgEnv = theSvc.createParcel( taskContext );

      //Check for a synchronous or asynchronous operation
      if ( taskContext.isSynchronous( ) )
      {
        try
        {
          // Failures are wrapped in TaskProcessException without being logged here, unlike the
          // local branch.
          theSvc.sendSynchronous( theMsgEnv );
        }
        catch ( Throwable theThrowable )
        {
          throw new TaskProcessException( theThrowable );
        }
      }
      else
      {
        // If the call back handler has not been set
        // set it to the default one
        if(taskContext.getCallbackHandler()==null) {
          // The default is installed only when the caller set none, so a handler chosen by the
          // caller is always kept.
          Log.logDebug(this,"Call back handler for Async task: " + this.getId() + " not set, using default callback handler");
          taskContext.setCallbackHandler(this.getCallbackHandler());
        }

        theSvc.sendAsynchronous( theMsgEnv );
      }
    }
    else
    {
      // Else try and process the task
      try
      {
        processImpl( taskContext );
      }
      catch ( Throwable theThrowable )
      {
        // A local failure is logged and then wrapped, so callers see only TaskProcessException.
        Log.logError(this, theThrowable);
        throw new TaskProcessException( theThrowable );
      }
    }
    Log.logInform(this, "done process( )");
    return;
  }

  /**
   * Return a handler to call back to
   * @return the default callback handler
   */
  protected AsyncCallback getCallbackHandler(){
    // Each call returns a new handler that ignores both results and errors. Subclasses override
    // this to act on asynchronous replies.
    return new DefaultAsyncCallbackHandler();
  }

  /**
   * Process this Task. You must pass in a Context. When this method returns the Context will contain
   * the results of processing. If the Task call fails you can check in the Context for the details
   * of the failure. If it is a successful call this Task will usually set results in the context.
   * It is up to the task implementation what are the return values and where in the Context are
   * they stored.
   *
   * @param theContext	Context for this processing
   */
  protected abstract void processImpl( ITaskContext theContext );

  /**
   * Set the context for this task. The context can be got and set after this tasks creation.
   * It is up to the task processing how it will use and update the properties of the context.
   *
   * @param theContext Called with the context that this task should process
   */
  public void setContext( ITaskContext theContext )
  {
    m_Context = theContext;
  }

  /**
   * Get the context for this task. The context can be got and set after this tasks creation.
   * It is up to the task processing how it will use and update the properties of the context.
   *
   * @return ITaskContext
   */
  public ITaskContext getContext( )
  {
    // The lazily created context has no task configuration, result or address, so getResult on it
    // returns null.
    if ( m_Context == null )
    {
      // For the get, if it is null then create a BaseTaskContextImpl
      m_Context = new BaseTaskContextImpl( );
      Log.logDebug(this, "Creating base task context");
    }
    return m_Context;
  }
}

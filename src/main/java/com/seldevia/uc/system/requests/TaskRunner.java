package com.seldevia.uc.system.requests;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.util.DataPair;

import java.util.Hashtable;
import java.util.Vector;

/**
 *  Supports a minimal contract for making requests to the Kernel via an adapter to run a remote task with parameters.
 */
public class TaskRunner extends BaseRequest {
    private String myTaskId;
    private Vector myParameters;
    
    /*
     * (non-Javadoc)
     * @see com.seldevia.uc.system.requests.BaseRequest#execute()
     */
    public void execute() throws Exception {
        // Create the task and get the context.
        ITask theRemoteTask = Kernel.createTask( "RunRemoteTask" );
        ITaskContext theCtxt = getContext( theRemoteTask );
        theCtxt.setParameter( "_RunRemoteTaskId", getTaskId() );
        String theRemoteAddr = getRemoteAddress();

        // Initialize the context.
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( theRemoteAddr );

        // Execute the task and collect results.
        theRemoteTask.process( theCtxt );
        theCtxt = theRemoteTask.getContext();
        setTaskResult( theCtxt.getResult() );
    }

    /**
     * Returns the identifier of the task to execute.
     *
     * @return the task id
     */
    public String getTaskId() {
        return myTaskId;
    }
    
    /**
     * Allows client to set the identifier of the task to execute.
     *
     * @param theId of task to run
     */
    public void setTaskId(String theId) {
        myTaskId = theId;
    }
    
    /**
     * Allows client to set the task parameters before executing the task.
     *
     * @param theParams of param pairs
     */
    public void setTaskParameters(Vector theParams) {
        myParameters = theParams;
    }
    
    /**
     * allows client to gets the task parameters
     *
     * @return task parameters
     */
    public Vector getTaskParameters() {
        return myParameters;
    }
    
    /**
     * Returns the parameters of the task result.
     *
     * @return the result parameters
     */
    public Hashtable getTaskResults() {
        return getTaskResult().getParameters();
    }
    
    private ITaskContext getContext(ITask theTask) {
        ITaskContext theCtxt = theTask.getContext();
        Vector theParams = getTaskParameters();
        
        for (int i =0; i < theParams.size(); i++) {
            DataPair theParam = (DataPair)theParams.elementAt( i );
            theCtxt.setParameter( theParam.getName(), theParam.getValue() );
        }
        
        return theCtxt;
    }
    
    /**
     * Returns the tasks associated with the Kernel named theRemoteAddr.
     * 
     * @param theRemoteAddr
     * @return remote task Ids
     */
    public static Vector getAvailableTasksIds(String theRemoteAddr) {
        ITask theLookupTask = Kernel.createTask( "GetTaskIds" );
        ITaskContext theCtxt = theLookupTask.getContext();
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( theRemoteAddr );
        Vector theRemoteTaskIds = new Vector();

        try {
            theLookupTask.process( theCtxt );
            theCtxt = theLookupTask.getContext();
            ITaskResult theResult = theCtxt.getResult();
            theRemoteTaskIds = (Vector)theResult.getParameterObject( "TaskList" );
        } catch (TaskProcessException theError) {
            Log.logError( "TaskRunner", theError );
        }

        return theRemoteTaskIds;
    }

   /**
     * Returns a vector of task parameter pairs (DataPair objects) configured in the Kernel.
     *
     * @param theId of task
     * @return task parameters as vector of param pairs
     */
    public static Vector getConfiguredTaskParameters(String theId) {
        ITask theTask = Kernel.createTask( "GetConfiguredParameters" );
        ITaskContext theCtxt = theTask.getContext();
        theCtxt.setParameter( "TaskId", theId );

        Vector theTaskParams = new Vector();

        try {
            theTask.process( theCtxt );
            ITaskResult theResult = theCtxt.getResult();
            theTaskParams = (Vector)theResult.getParameterObject( "TaskParameters" );
        } catch (TaskProcessException theError) {
            Log.logError( "TaskRunner", theError );
        }

        return theTaskParams;
    }
    /**
      * Returns a vector of task parameter pairs (DataPair objects) configured in the Kernel.
      *
      * @param theRemoteAddr Kernel name
      * @param theId of task
      * @return task parameters as vector of param pairs
      */
     public static Vector getConfiguredTaskParameters(String theRemoteAddr, String theId) {
         ITask theTask = Kernel.createTask( "GetConfiguredParameters" );
         ITaskContext theCtxt = theTask.getContext();
         theCtxt.setParameter( "TaskId", theId );
         theCtxt.setRemote( true );
         theCtxt.setRemoteAddress( theRemoteAddr );
         
         Vector theTaskParams = new Vector();

         try {
             theTask.process( theCtxt );
             ITaskResult theResult = theCtxt.getResult();
             theTaskParams = (Vector)theResult.getParameterObject( "TaskParameters" );
         } catch (TaskProcessException theError) {
             Log.logError( "TaskRunner", theError );
         }

         return theTaskParams;
     }
     
     /**
      * Returns the requested task configuration.
      * 
      * @param theRemoteAddr
      * @param theTaskId the id of the task to be run
      * @return configuration ITaskConfig
      */
     public static ITaskConfig getTaskConfig(String theRemoteAddr, String theTaskId) {
         // Get the task configuration from the remote Kernel.
         ITask theLookupTask = Kernel.createTask( "GetTaskConfig" );
         ITaskContext theCtxt = theLookupTask.getContext();

         // Init the task context.
         theCtxt.setRemote( true );
         theCtxt.setRemoteAddress( theRemoteAddr );
         theCtxt.setParameter( "TaskId", theTaskId );

         ITaskConfig theCfg = null;

         try {
             // Run the task, sync'ly.
             theLookupTask.process( theCtxt );
             theCtxt = theLookupTask.getContext();

             // Get task result and extract the task configuration.
             ITaskResult theResult = theCtxt.getResult();
             // The transport has already turned the serialized configuration back into an object.
             theCfg = (ITaskConfig)theResult.getParameterObject( "TaskConfig" );
         } catch (TaskProcessException theError) {
             Log.logError( "TaskRunner", theError );
         }

         return theCfg;
     }
}

package com.seldevia.uc.system.requests;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.util.Hashtable;

/**
 *  Allows a client to start, stop, restart, or get information about a service configured in the remote Kernel.
 */
public class ServiceAdministrator extends BaseRequest {
	public static final int START = 1;
	public static final int STOP = 2;
	public static final int RESTART = 3;
	private String myServiceId;
	private int myActivity;
	
	
    /*
     * (non-Javadoc)
     * @see com.seldevia.uc.system.requests.BaseRequest#execute()
     */
	public void execute() throws Exception {
	    ITask theTask = null;
        int theActivity = getActivity();
        switch (theActivity) {
        case START:
            // Create the task which starts the service.
            theTask = Kernel.createTask( "StartService" );
            break;

        case STOP:
            // Create the task which stops the service.
            theTask = Kernel.createTask( "StopService" );
            break;

        case RESTART:
            // Create the task which restarts the service.
            theTask = Kernel.createTask( "RestartService" );
            break;
        }
        
        // Initialize the task context.
        ITaskContext theCtxt = theTask.getContext();
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( getRemoteAddress() );
        theCtxt.setParameter( "ServiceId", getServiceId() );

        // Run the task, sync'ly.
        theTask.process( theCtxt );
        theCtxt = theTask.getContext();

        // Keep the task result.
        setTaskResult( theCtxt.getResult() );
	}
	
    /**
     * Get the identifier of the service to administer.
     *
     * @return the id of the service to administer
     */
	public String getServiceId() {
		return myServiceId;
	}
	
	/**
	 * Administrate this service.
     * 
	 * @param theId
	 */
    public void setServiceId(String theId) {
		myServiceId = theId;
	}

	/**
	 * Return the administrative activity to be executed.
	 * 
	 * @return the activity
	 */
    public int getActivity() {
		return myActivity;
	}

    /**
     * Set the administrative activity to be executed.
     * 
     * @param theActivity
     */
	public void setActivity(int theActivity) {
		myActivity = theActivity;
	}

	/**
	 * Gets the result status after executing an activity.
	 * 
	 * @return was successful or not
	 */
	public boolean getResult() {
		ITaskResult theTaskResult = getTaskResult();
        boolean isSuccessful = false;

        if (theTaskResult != null) {
            Hashtable theResultTable = theTaskResult.getParameters();
            Boolean theSuccessFlag = (Boolean)theResultTable.get( "isSuccessful" );

            if (theSuccessFlag != null) {
                isSuccessful = theSuccessFlag.booleanValue();
            }
        }

		return isSuccessful;
	}

    /**
     * Returns all of the services which are configured for the Kernel named theRemoteAddr.
     * 
     * @param theRemoteAddr
     * @return services hashtable, ids are the keys
     */
    public static Hashtable getAvailableServiceIds(String theRemoteAddr) {
        // Get the service ids from the remote Kernel.
        ITask theLookupTask = Kernel.createTask( "GetServiceIds" );
        ITaskContext theCtxt = theLookupTask.getContext();

        // Init the task context.
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( theRemoteAddr );

        Hashtable theSvcTable = null;

        try {
            // Run the task, sync'ly.
            theLookupTask.process( theCtxt );
            theCtxt = theLookupTask.getContext();

            // Get task result and extract service data.
            ITaskResult theResult = theCtxt.getResult();
            theSvcTable = (Hashtable)theResult.getParameterObject( "ServicesTable" );
        } catch (TaskProcessException theError) {
            Log.logError( "ServiceAdministrator", theError );
        }

        return theSvcTable;
    }
    
    /**
     * Gets the configuration plugin associated with the named service, 
     * the use of which is specific to the service.
     * 
     * @param theRemoteAddr
     * @param theSvcId
     * @return specific service's configuration
     */
    public static IServiceConfig getServiceConfig(String theRemoteAddr, String theSvcId) {
        // Get the service configuration from the remote Kernel.
        ITask theLookupTask = Kernel.createTask( "GetServiceConfig" );
        ITaskContext theCtxt = theLookupTask.getContext();

        // Init the task context.
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( theRemoteAddr );
        theCtxt.setParameter( "ServiceId", theSvcId );

        IServiceConfig theCfg = null;

        try {
            // Run the task, sync'ly.
            theLookupTask.process( theCtxt );
            theCtxt = theLookupTask.getContext();

            // Get task result and extract service data.
            ITaskResult theResult = theCtxt.getResult();
            // The transport has already turned the serialized configuration back into an object.
            theCfg = (IServiceConfig)theResult.getParameterObject( "ServiceConfig" );
        } catch (TaskProcessException theError) {
            Log.logError( "ServiceAdministrator", theError );
        }

        return theCfg;
    }
    
    /**
     * Converts activity value to presentable string.
     *
     * @param theActivity
     * @return converted string
     */
    public static String getActivityString(int theActivity) {
        String theStr = "unknown";
        
        switch (theActivity) {
        case START:
            theStr = "started";
            break;

        case STOP:
            theStr = "stopped";
            break;

        case RESTART:
            theStr = "restarted";
            break;
        }
        
        return theStr;
    }
}

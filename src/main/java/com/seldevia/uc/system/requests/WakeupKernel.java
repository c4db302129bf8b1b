package com.seldevia.uc.system.requests;

import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.util.Hashtable;

/**
 *  Used to wake up the Kernel service via an adapter.
 */
public class WakeupKernel extends BaseRequest {

	/**
	 *  Invokes the request.
	 */
	public void execute() throws Exception {
		// Create the task and get the context.
		String theTaskId = getTaskId();
		ITask theTask = Kernel.createTask( theTaskId );
		ITaskContext theCtxt = theTask.getContext();
		String theRemoteAddr = getRemoteAddress();

		// Initialize the context.
		theCtxt.setRemote( true );
		theCtxt.setRemoteAddress( theRemoteAddr );

		// Execute the task and collect results.
		theTask.process( theCtxt );
		theCtxt = theTask.getContext();
		setTaskResult( theCtxt.getResult() );
	}
	
	/**
	 * Returns the identifier of the task run by this request.
	 *
	 * @return the task id
	 */
	public String getTaskId() {
	    return "WakeupKernelTask";
	}
	
	/**
	 * Returns the parameters of the task result.
	 *
	 * @return the result parameters
	 */
    public Hashtable getTaskResults() {
        return getTaskResult().getParameters();
    }
}

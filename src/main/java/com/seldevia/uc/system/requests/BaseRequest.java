package com.seldevia.uc.system.requests;

import com.seldevia.uc.framework.components.task.ITaskResult;

/**
 *  Supports a minimal contract for making requests to the Kernel via an adapter.  A subclass needs
 *  implement only execute().
 *
 */
public abstract class BaseRequest implements IRequest {
	private String myRemoteAddr;
	private ITaskResult myResult;

	/**
	 *  Executes the request.  The subclass is responsible for
	 *  the specific task invocation logic.
	 */
	public abstract void execute() throws Exception;

    /*
     * (non-Javadoc)
     * @see com.seldevia.uc.system.requests.IRequest#setRemoteAddress(java.lang.String)
     */
    public void setRemoteAddress(String theAddr) {
        myRemoteAddr = theAddr;
    }
    
    /**
     * Returns the address the request is sent to.
     * 
     * @return the remote address
     */
    public String getRemoteAddress() {
        return myRemoteAddr;
    }
    
    /**
     * Returns the result of the executed Task.
     * 
     * @return the task result
     */
    protected ITaskResult getTaskResult() {
        return myResult;
    }
    
    /**
	 * Sets the result of the executed Task.
	 * 
	 * @param theResult
	 */
    public void setTaskResult(ITaskResult theResult) {
        myResult = theResult;
    }
}

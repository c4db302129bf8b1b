package com.seldevia.uc.system.requests;

/**
 *  Supports a minimal contract for making requests to the Kernel via an adapter.
 */
public interface IRequest {
    /**
     * Executes the request.
     *
     * @throws Exception
     */
    public void execute() throws Exception;
    
    /**
     * Supports context-specific request processing (such as remote clients).
     * 
     * @param theAddr
     */
    public void setRemoteAddress(String theAddr);
}

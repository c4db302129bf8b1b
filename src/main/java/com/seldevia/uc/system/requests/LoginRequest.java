package com.seldevia.uc.system.requests;

/**
 *  Request which logs a client in.
 *
 */
public class LoginRequest extends BaseRequest {
	private boolean myUserIsLoggedIn;
	private String myUsername;
	private String myPassword;
	
	/*
     * (non-Javadoc)
     * @see com.seldevia.uc.system.requests.BaseRequest#execute()
     */
	public void execute() throws Exception {        
        String theUsername = getUsername();
        if (theUsername != null && theUsername.length() == 0) {
            return;
        }
        
        String thePassword = getPassword();
        if (thePassword != null && thePassword.length() == 0) {
            return;
        }
        
        getRemoteAddress();
        myUserIsLoggedIn = true;
	}

    private String getUsername() {
        return myUsername;
    }

    private String getPassword() {
        return myPassword;
    }

    /**
     * Indicator that the client is logged in to the application context (returned by getRemoteAddress())
     * 
     * @return
     */
    public boolean isLoggedIn() {
        return myUserIsLoggedIn;
    }
    
    /**
     * Client should set this prior to calling execute().
     */
    public void setUsername(String theUsername) {
        myUsername = theUsername;
    }
    
    /**
     * Client should set this prior to calling execute().
     */
    public void setPassword(String thePassword) {
        myPassword = thePassword;
    }
}

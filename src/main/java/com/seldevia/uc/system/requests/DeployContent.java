package com.seldevia.uc.system.requests;

import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Bean which supports deployment of external components.
 */
public class DeployContent extends BaseRequest {
    private Vector myFiles;
    private Vector myUrls;
    private String myDestination;
    private Boolean myComponentsAreCompressed;
    
    /*
     * (non-Javadoc)
     * @see com.seldevia.uc.system.requests.BaseRequest#execute()
     */
    public void execute() throws Exception {
        // Create the task and get the context.
        String theTaskId = getTaskId();
        ITask theTask = Kernel.createTask(theTaskId);
        ITaskContext theCtxt = theTask.getContext();
        String theRemoteAddr = getRemoteAddress();
        
        // Initialize the context with the request data.
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( theRemoteAddr );
        theCtxt.setParameter("DestinationLocation", myDestination);

        // Extract the filenames from the array of File objects
        // ...and place in list to pass to retrieve service
        Vector theFilenames = new Vector();  
        for (int i = 0; myFiles != null && i < myFiles.size(); i++) {
        	File theFile = (File)myFiles.elementAt(i);
        	theFilenames.addElement(theFile.getAbsolutePath());
        }
        
        theCtxt.setParameter("LocalComponents", theFilenames);
        theCtxt.setParameter("RemoteComponents", myUrls);
        theCtxt.setParameter("isCompressed", myComponentsAreCompressed);

        // Execute the task and collect results.
        theTask.process(theCtxt);
        theCtxt = theTask.getContext();
        setTaskResult( theCtxt.getResult() );
    }

    /**
     * Returns the identifier of the task run by this request.
     *
     * @return the task id
     */
    public String getTaskId() {
        return "RetrieveComponentsTask";
    }
    
    /**
     * Returns the parameters of the task result.
     *
     * @return the result parameters
     */
    public Hashtable getTaskResults() {
        return getTaskResult().getParameters();
    }
    
    /**
     * Accepts a vector of local files to deploy.
     * 
     * @param theFiles (Vector) File objects
     */
    public void setFiles(Vector theFiles) {
        myFiles = theFiles;
    }
    
    /**
     * Accepts a vector of remote URLs for retrieving content.
     *  
     * @param theUrls (Vector)
     */
    public void setUrls(Vector theUrls) {
        myUrls = theUrls;
    }
    
    /**
     * Sets whether the components are compressed.
     *  
     * @param isCompressed
     */
    public void setComponentsAreCompressed(boolean isCompressed) {
        myComponentsAreCompressed = new Boolean(isCompressed);
    }
    
    /**
     * Accepts the absolute destination directory.
     * 
     * @param theDestDir (String)
     */
    public void setDestination(String theDestDir) {
        myDestination = theDestDir;
    }
}

package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.system.requests.WakeupKernel;

import java.util.Hashtable;

/**
 * Utility for waking up the kernel. All commands are accepted on the 
 * command line with a CLI or you can enter commands into the shell for
 * execution. 
 */
public class Wakeup extends BaseCommand {
    
    /**
     * Executes the command utility. The arguments are the command options.
     * @param theArgs the arguments
     * @throws Exception a task error
     */
    public void run(String theArgs[]) throws Exception {
    	// process the framework arguments first
    	myArgs.setArgs(theArgs);
        wakeup();
    }
        
    /**
     * Sends a wakeup request to the kernel and displays the results
     * @throws Exception a request error
     */
    private void wakeup() throws Exception {
        String theRemoteAddr = getRemoteServer();
                
        // Entering q, in any letter case, quits before any request is sent.
        if(theRemoteAddr.equalsIgnoreCase("q")) {
            CommandLineUtils.displayLine(QUITTING_LABEL);
            return;
        }
        
        WakeupKernel theRequest = new WakeupKernel();
        // The address must be set before execute sends the request. Results are read only after
        // execute returns.
        theRequest.setRemoteAddress(theRemoteAddr);
        theRequest.execute();
        
        Hashtable theResults = theRequest.getTaskResults();
        // The whole results table goes to displayLine in one call, with no per-entry formatting.
        CommandLineUtils.displayLine(theResults);
    }
   
    /**
     * Runs the wakeup utility
     * @param theArgs the run string arguments
     */
    public static void main(String[] theArgs) {
        try {
            // The log is ready before UCF.start. The finally block stops the framework even after
            // a failure.
            Log.init(UCF.createStartupLog("RunTask.log", "shell", true));
            Log.setSeverityLevel(UCF.getLoggingLevel());
            UCF.start(theArgs);
            
            Wakeup theTool = new Wakeup();
            theTool.run(theArgs);            
        }
        catch(Exception theError) {
            System.out.println(theError);
            Log.logError(theError);
        }
        finally {
            try {
                UCF.stop();
            }
            catch(Exception theError){
                System.out.println("Unable to shutdown framework");
            }
        }
    }
}

package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.system.requests.ServiceAdministrator;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Utility for accessing services remotely. This displays the currently
 * available services and the configuration for the selected service.
 * All commands are accepted on the commandline with a CLI or you can enter
 * commands into the shell for execution.  
 */
public class ViewService extends SvcAdmin {

    /**
     * The -all flag is registered here, so it exists before run hands the arguments to setArgs and
     * before executeServiceViewer tests it.
     */
    public ViewService() {
        myArgs.registerFlag("-all");
    }
    
    /**
     * Executes the command utility. The arguments are the command options.
     * @param theArgs the arguments
     * @throws Exception a task error
     */
    public void run(String theArgs[]) throws Exception {
    	// process the framework arguments first
    	myArgs.setArgs(theArgs);
        executeServiceViewer();
    }
    
    /**
     * Executes the service viewer
     * @throws Exception a viewer error
     */
    private void executeServiceViewer() throws Exception {
        String theRemoteAddr = getRemoteServer();
        
        // Entering q, in any letter case, ends the viewer before any remote request is made.
        if(theRemoteAddr.equalsIgnoreCase("q")) {
            CommandLineUtils.displayLine(QUITTING_LABEL);
            return;
        }
        
        // Maps each service id to a Boolean telling whether that service is currently running.
        Hashtable theSvcTable = ServiceAdministrator.getAvailableServiceIds(theRemoteAddr);
        
        if(myArgs.hasFlag("-all")) {
            // Hashtable key order is not defined, so with -all the services appear in no fixed
            // order. Each id costs a separate configuration request to the remote server.
            Enumeration theSvcIds = theSvcTable.keys();
            while(theSvcIds.hasMoreElements()) {
                String theSvcId = (String)theSvcIds.nextElement();
                Boolean isRunning = (Boolean) theSvcTable.get(theSvcId);
                IServiceConfig theCfg = ServiceAdministrator.getServiceConfig(theRemoteAddr, theSvcId);
                displayService(theSvcId, isRunning, theCfg);
            }
        }
        else {
            String theId = getServiceId(theSvcTable);
            // A null id means no service was chosen, and is handled like quitting.
            if(theId == null) {
                CommandLineUtils.displayLine(QUITTING_LABEL);
                return;
            }
            Boolean isRunning = (Boolean) theSvcTable.get(theId);
            IServiceConfig theCfg = ServiceAdministrator.getServiceConfig(theRemoteAddr, theId);            
            displayService(theId, isRunning, theCfg);
        }
    }
 
    /**
     * Displays the information related to the configuration
     * @param theCfg a valid configuration
     */
    private void displayService(String theId, Boolean isRunning, IServiceConfig theCfg) {
        CommandLineUtils.displayLine();
        CommandLineUtils.displayLine("Service Name : " + theId);
        CommandLineUtils.displayLine("Currently Running? : " + isRunning);
        CommandLineUtils.displayLine("Description : " + theCfg.getDescription());
        CommandLineUtils.displayLine("Implementation Class : " + theCfg.getImplementationReference());
        CommandLineUtils.displayLine("Configuration Filename : " + theCfg.getFile());
        CommandLineUtils.displayLine("Version: " + theCfg.getComponentVersion());
        CommandLineUtils.displayLine("Custom Properties");
        
        Enumeration thePropKeys = theCfg.getPropertyKeys();
        while(thePropKeys.hasMoreElements()) {
            String theKey = (String) thePropKeys.nextElement();
            String theValue = theCfg.getPropertyValue(theKey);
            
            CommandLineUtils.displayLine("\t" + theKey + " = " + theValue);
        }
        CommandLineUtils.displayLine();
    }
    
    /**
     * Runs the service viewer
     * @param theArgs the run string arguments
     */
    public static void main(String[] theArgs) {
        try {
            // The startup log is set up before the framework starts, so errors raised by UCF.start
            // are logged as well.
            Log.init(UCF.createStartupLog("RunTask.log", "shell", true));
            Log.setSeverityLevel(UCF.getLoggingLevel());
            UCF.start(theArgs);
            ViewService theTool = new ViewService();
            theTool.run(theArgs);            
        }
        catch(Exception theError) {
            System.out.println(theError);
            Log.logError(theError);
        }
        finally {
            // Stopping runs even when startup or the viewer failed. A failure here is only
            // printed, so it cannot replace the earlier error.
            try {
                UCF.stop();
            }
            catch(Exception theError){
                System.out.println("Unable to shutdown framework");
            }
        }
    }
}

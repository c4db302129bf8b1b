/*
 * Connects to a remote server, fetches its task ids, and prints the configuration of one chosen
 * task or, with -all, of every task. main sets up logging, starts the UCF framework, runs the tool
 * and always stops the framework afterwards. run must store the arguments before executeTaskViewer
 * checks the -all flag. displayTask prints the task's own fields and properties, then hands its
 * factory, result and context configurations to displayComponentConfiguration.
 */
package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.system.requests.TaskRunner;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Utility for accessing the execution of tasks remotely. This displays both
 * the currently available tasks as well as the configuration for the
 * selected task. The -all option displays all of the available tasks
 * at once. 
 */
public class ViewTask extends RunTask {
    
    public ViewTask() {
        // Registering -all in the constructor lets hasFlag recognise it once run passes in the
        // arguments.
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
        // This call must come after setArgs, because the viewer reads the -all flag from myArgs.
        executeTaskViewer();
    }
    
    /**
     * Executes the task viewer
     * @throws Exception a viewer error
     */
    private void executeTaskViewer() throws Exception {
        String theRemoteAddr = getRemoteServer();
        
        // "q" in any letter case means quit, so no remote request is made.
        if(theRemoteAddr.equalsIgnoreCase("q")) {
            CommandLineUtils.displayLine(QUITTING_LABEL);
            return;
        }
        
        // The same address is used for every later getTaskConfig call.
        Vector theAvailableTasksIds = TaskRunner.getAvailableTasksIds(theRemoteAddr);
        
        if(myArgs.hasFlag("-all")) {
            // With -all there is no prompt: each id costs one remote config request, in list
            // order, and an empty list prints nothing.
            for(int i = 0; i < theAvailableTasksIds.size(); i++) {
                String theId = (String) theAvailableTasksIds.elementAt(i);
                ITaskConfig theCfg = TaskRunner.getTaskConfig(theRemoteAddr, theId);
                displayTask(theCfg);
            }
        }
        else {
            String theId = getTaskId(theAvailableTasksIds);
            // A null id from the selection is treated as quitting, the same as "q".
            if(theId == null) {
                CommandLineUtils.displayLine(QUITTING_LABEL);
                return;
            }
            
            ITaskConfig theCfg = TaskRunner.getTaskConfig(theRemoteAddr, theId);            
            displayTask(theCfg);
        }
    }
 
    /**
     * Displays information from the task configuration
     * @param theCfg a valid task configuration
     */
    private void displayTask(ITaskConfig theCfg) {
        CommandLineUtils.displayLine();
        CommandLineUtils.displayLine("Task Name : " + theCfg.getId());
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
        // All three configurations must be non-null, since displayComponentConfiguration calls
        // methods on its argument directly.
        displayComponentConfiguration(theCfg.getFactoryConfiguration());
        displayComponentConfiguration(theCfg.getResultConfiguration());
        displayComponentConfiguration(theCfg.getContextConfiguration());
        
        CommandLineUtils.displayLine();
    }
    
    /**
     * Displays the component configuration information
     * @param theCfg a valid component configuration
     */
    private void displayComponentConfiguration(IComponentConfig theCfg) {
        CommandLineUtils.displayLine();
        CommandLineUtils.displayLine("Description : " + theCfg.getDescription());
        CommandLineUtils.displayLine("Implementation Class : " + theCfg.getImplementationReference());
        CommandLineUtils.displayLine("Configuration Filename : " + theCfg.getFile());
        CommandLineUtils.displayLine("Version: " + theCfg.getComponentVersion());
        CommandLineUtils.displayLine("Custom Properties");
        
        // Each property prints as a tab-indented "key = value" line; with no keys only the heading
        // appears.
        Enumeration thePropKeys = theCfg.getPropertyKeys();
        while(thePropKeys.hasMoreElements()) {
            String theKey = (String) thePropKeys.nextElement();
            String theValue = theCfg.getPropertyValue(theKey);
            
            CommandLineUtils.displayLine("\t" + theKey + " = " + theValue);
        }
        CommandLineUtils.displayLine();
    }
    
    
    public static void main(String[] theArgs) {
        try {
            // Logging starts first so the catch block can log failures from UCF.start or run.
            Log.init(UCF.createStartupLog("RunTask.log", "shell", true));
            Log.setSeverityLevel(UCF.getLoggingLevel());
            UCF.start(theArgs);
            
            ViewTask theTool = new ViewTask();
            theTool.run(theArgs);
        }
        catch(Exception theError) {
            // Errors are printed and logged but not rethrown, so main returns normally.
            System.out.println(theError);
            Log.logError(theError);
        }
        finally {
            try {
                // Runs whether or not start or run failed; a shutdown error only prints a message.
                UCF.stop();
            }
            catch(Exception theError){
                System.out.println("Unable to shutdown framework");
            }
        }
    }
}

package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.ui.console.widgets.MenuBox;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.impl.util.DataPair;
import com.seldevia.uc.system.requests.TaskRunner;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This tool runs a task in the framework.
 * <p>
 *
 * @see TaskRunner
 */
public class RunTask extends BaseCommand
{
  /**
   * Construct the program
   */
  public RunTask()
  {
    // -p is registered with true and read back with getStrings, so several values are collected.
    // -t names the task and skips the menu.
    myArgs.registerOption("-p",true);
    myArgs.registerOption("-t");
  }

  /**
   * Execution hook for tool.
   *
   * @param theArgs The arguments.
   */
  public void run(String[] theArgs) throws Exception
  {
    myArgs.setArgs(theArgs);

    executeTaskRunner();
  }

  /**
   * Run the selected task on the server and display the results.
   */
  private void executeTaskRunner()
    throws Exception
  {
    // Always hook up to the remote service or ask user if -r not available.
    String theRemoteAddr = getRemoteServer();
    // A reply of "q", in any case, quits before any task list is requested.
    if( theRemoteAddr.equalsIgnoreCase("q") )
    {
      CommandLineUtils.displayLine(QUITTING_LABEL);
      return;
    }
    
    // Make sure the user actually tells us what they want to run.
    Vector theAvailableTasksIds = TaskRunner.getAvailableTasksIds(theRemoteAddr);
    String theId = getTaskId(theAvailableTasksIds);
    
    // A null id comes from declining the menu or from a menu error; in either case the tool quits
    // without running anything.
    if( theId == null )
    {
      CommandLineUtils.displayLine(QUITTING_LABEL);
      return;
    }
    
    // Parameter names are used only for prompting. When -p is given, they are ignored.
    Vector theParamNames = TaskRunner.getConfiguredTaskParameters(theRemoteAddr,theId);
    Vector theParams = getTaskParameters(theParamNames);    
    TaskRunner theRequest = new TaskRunner();
    theRequest.setRemoteAddress(theRemoteAddr);
    theRequest.setTaskId(theId);    
    theRequest.setTaskParameters(theParams);
    theRequest.execute();
    Hashtable theResults = theRequest.getTaskResults();
    CommandLineUtils.displayLine(theResults);
  }

  /**
   * Get the task id from the command line or by prompting the 
   * user.
   * <p>
   * @return the selected task id
   */
  protected String getTaskId(Vector theAvailableTasks)
  {
    String theTaskId = null;
    // Get the task we'll be running.
    if( myArgs.hasOption("-t") )
      theTaskId = myArgs.getString("-t");
    else
    {
      try
      {
        MenuBox theMenu = new MenuBox();
        theMenu.setTitle("Available Tasks");
        theMenu.setPrompt("Select a task [enter to quit]");
        theMenu.setColumns(3);
        // Items are added without separate values, so the selection is the task id string itself.
        for( int i = 0; i < theAvailableTasks.size(); i++ )
          theMenu.addItem((String) theAvailableTasks.elementAt(i));

        theTaskId = (String) theMenu.getSelection();        
      }
      catch( Exception theError )
      {
        // Menu failures are logged and yield null, which executeTaskRunner treats as quitting.
        Log.logError(theError);
      }
    }
    return theTaskId;
  }

  /**
   * Get task parameters based on information
   * get from the user and/or command line.
   */
  private Vector getTaskParameters(Vector theParamNames)
    throws Exception
  {
    Vector theParams = new Vector();
  
    // Look for params on command line.
    if( myArgs.hasOption("-p") )
    {
      // Each -p value goes to DataPair with "=" as separator, so it is expected in name=value
      // form, as in count=5.
      String[] theCmdLineParams = myArgs.getStrings("-p");
      for( int i = 0; i < theCmdLineParams.length; i++ )
      {
        DataPair thePair = new DataPair(theCmdLineParams[i], "=");
        theParams.addElement(thePair);
      }
    }
    else
    {
      // Get the names of the parameters and ask user for values.
      for( int i = 0; i < theParamNames.size(); i++ )
      {
        String theName = (String) theParamNames.elementAt(i);
        String theValue = CommandLineUtils.prompt("Please enter a value for " + theName);
        // A null answer leaves that parameter out instead of sending an empty value.
        if( theValue != null )
        {
          DataPair thePair = new DataPair();
          thePair.setName(theName);
          thePair.setValue(theValue);
          CommandLineUtils.displayLine("Adding pair : " + thePair);        
          theParams.addElement(thePair);
        }
      }
      
      // Now that we've got'em, ask to add any that are not specified.
      addUnlistedParameters(theParams);
    }
    
    return theParams;
  }

  /**
   * Add any pairs not initialized already.
   */
  private void addUnlistedParameters(Vector theParams)
  {
    try
    {
      // The default "n" means pressing enter adds nothing.
      String theAnswer = CommandLineUtils.prompt("Do you have any other parameters to add? [y|n]","n");
      if( theAnswer.equalsIgnoreCase("y") )
      {
        boolean finished = false;
        while( !finished )
        {
          String theName = CommandLineUtils.prompt("Please enter a parameter name [ q to finish ]","q");
          // Entering q, in any case, for either the name or the value ends input. The pair being
          // entered is dropped, and pairs already added are kept.
          if( theName.equalsIgnoreCase("q") )
          {
            finished = true;
            continue;
          }
          
          String theValue = CommandLineUtils.prompt("Please enter a value for " + theName + ", [ q to finish ]","q");
          if( theValue.equalsIgnoreCase("q") )
          {
            finished = true;
            continue;
          }
      
          // If we got this far, we have a good pair to toss in.
          DataPair thePair = new DataPair();
          thePair.setName(theName);
          thePair.setValue(theValue);
          CommandLineUtils.displayLine("Adding pair : " + thePair);        
          theParams.addElement(thePair);
        }
      }
    }
    catch(Exception theError)
    {
      // Prompt errors are logged, and pairs gathered before the error stay in theParams.
      Log.logError(theError);
    }
  }
  
  /**
   * Display the details of a task configuration.
   */
  private void displayTask(ITaskConfig theCfg)
  {
    CommandLineUtils.displayLine();
    CommandLineUtils.displayLine("Task Name : " + theCfg.getId());
    CommandLineUtils.displayLine("Description : " + theCfg.getDescription());
    CommandLineUtils.displayLine("Version : " + theCfg.getComponentVersion());
    CommandLineUtils.displayLine();
  }

  public static void main(String[] theArgs)
  {
    try
    {
      // Initialize the log early in case things go awry.
      Log.init(UCF.createStartupLog("RunTask.log", "shell", true));
      Log.setSeverityLevel(UCF.getLoggingLevel());

      // Initialize the UCF and application.
      UCF.start(theArgs);

      RunTask theTool = new RunTask();
      theTool.run(theArgs);
    }
    catch( Exception theError )
    {
      System.out.println(theError);
      Log.logError(theError);
    }
    finally
    {
      try
      {
        UCF.stop();
      }
      catch( Exception theError )
      {
        System.out.println("Unable to shutdown framework");
      }
    }
  }
}

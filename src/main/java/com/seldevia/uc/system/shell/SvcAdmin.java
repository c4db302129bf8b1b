package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.ui.console.widgets.MenuBox;
import com.seldevia.app.common.ui.console.widgets.TextBox;
import com.seldevia.app.common.ui.console.widgets.TextLabel;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.system.requests.ServiceAdministrator;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This tool lists the services on a remote UC server and starts,
 * stops or restarts them.
 * <p>
 *
 * @see ServiceAdministrator
 */
public class SvcAdmin extends BaseCommand
{
  /**
   * EXIT must differ from the activity codes 1 to 3 that are passed unchanged to
   * ServiceAdministrator.
   */
  private static final int LIST    = 4;
  private static final int EXIT = 5;


  /**
   * Construct the program
   */
  public SvcAdmin()
  {
    myArgs.registerOption("-s");
    myArgs.registerFlag("-start");
    myArgs.registerFlag("-stop");
    myArgs.registerFlag("-restart");
    myArgs.registerFlag("-list");
  }

  /**
   * Execution hook for tool.
   *
   * @param theArgs The arguments.
   */
  public void run(String[] theArgs) throws Exception
  {
    myArgs.setArgs(theArgs);
    // Always hook up to the remote service or ask user if -r not available.
    String theRemoteAddr = getRemoteServer();
    // A reply of "q", in any case, quits before any service is looked up.
    if( theRemoteAddr.equalsIgnoreCase("q") )
    {
      CommandLineUtils.displayLine(QUITTING_LABEL);
      return;
    }
    // Look up the services on the specified machine.
    Hashtable theIds = ServiceAdministrator.getAvailableServiceIds(theRemoteAddr);

    // List mode.
    if( myArgs.hasFlag("-list") )
    {
      // List mode only prints. No service is selected and no activity is run.
      dumpServices(theIds,theRemoteAddr);
    }
    // Activity mode.
    else
    {
      // The service is chosen before the activity, so the service menu appears even if the user
      // then picks Exit.
      String theSvcId = getServiceId(theIds);
      int theActivity = getActivity();
      
      // If exit was selected, or no service was chosen, quit.
      if( theActivity == EXIT || theSvcId == null )
        CommandLineUtils.displayLine(QUITTING_LABEL);

      // Otherwise show the service configuration and perform the activity.
      else
      {
        // The configuration is shown before the request, so the user sees which service is about
        // to be acted on.
        IServiceConfig theSvcConfig = ServiceAdministrator.getServiceConfig(theRemoteAddr,theSvcId);
        CommandLineUtils.displayLine("Selected Service Id " + theSvcConfig.getId());
        CommandLineUtils.displayLine("Description " + theSvcConfig.getDescription());
        CommandLineUtils.displayLine("Configuration Filename " + theSvcConfig.getFile());
        CommandLineUtils.displayLine("Implementation Class " + theSvcConfig.getImplementationReference());
        
        // Each configured property prints as "key = value".
        Enumeration thePropKeys = theSvcConfig.getPropertyKeys();
        while( thePropKeys.hasMoreElements() )
        {
          String theKey = (String) thePropKeys.nextElement();
          String theValue = theSvcConfig.getPropertyValue(theKey);
          CommandLineUtils.displayLine(theKey + " = " + theValue);
        }

        ServiceAdministrator theRequest = new ServiceAdministrator();
        theRequest.setRemoteAddress(theRemoteAddr);
        theRequest.setServiceId(theSvcId);
        // The code 1, 2 or 3 goes to the server unchanged and also selects the verb at the end of
        // the result message.
        theRequest.setActivity(theActivity);
        theRequest.execute();
        
        boolean isSuccessful = theRequest.getResult();        
        TextLabel theLabel = new TextLabel();
        theLabel.append("Service ");
        theLabel.append(theSvcId);
        if( isSuccessful )
          theLabel.append(" successfully ");
        else
          theLabel.append(" unable to be ");
        theLabel.append(ServiceAdministrator.getActivityString(theActivity));
        CommandLineUtils.displayLine(theLabel);
      }
    }
  }

  /**
   * Return the activity the user is trying to perform on the service.
   */
  private int getActivity() throws Exception
  {
    int theActivity = -1;

    // Flags are checked in a fixed order, so if several are given, -start wins over -stop and
    // -stop wins over -restart.
    if( myArgs.hasFlag("-start") )
      theActivity = ServiceAdministrator.START;
    else
    if( myArgs.hasFlag("-stop") )
      theActivity = ServiceAdministrator.STOP;
    else
    if( myArgs.hasFlag("-restart") )
      theActivity = ServiceAdministrator.RESTART;
    else
    if( myArgs.hasFlag("-list") )
      theActivity = LIST;      
    else
    {
      MenuBox theMenu = new MenuBox();
      theMenu.setTitle("");
      // Exit is the menu default, and choosing it returns EXIT so that run only prints the
      // quitting label.
      theMenu.setDefault("Exit");
      theMenu.setColumns(4);
      theMenu.setPrompt("choice");
      theMenu.addItem("Start", new Integer(ServiceAdministrator.START) );
      theMenu.addItem("Stop", new Integer(ServiceAdministrator.STOP) );
      theMenu.addItem("Restart", new Integer(ServiceAdministrator.RESTART) );
      theMenu.addItem("Exit", new Integer(EXIT) );
      Integer theSelection = (Integer) theMenu.getSelection();
      theActivity = theSelection.intValue();
    }
    return theActivity;
  }

  /**
   * Get the service id from the command line or by prompting the user.
   */
  protected String getServiceId(Hashtable theSvcTable)
  {
    String theId = null;
    // Get the service we'll be administrating.
    if( myArgs.hasOption("-s") )
      theId = myArgs.getString("-s");
    else if( theSvcTable != null )
    {
      MenuBox theMenu = new MenuBox();
      theMenu.setTitle("Available Services");
      theMenu.setColumns(2);
      theMenu.setPrompt("Select a service");
      // Hashtable keys come in no defined order, so the menu order can vary.
      Enumeration theSvcIdEnum = theSvcTable.keys();
      while( theSvcIdEnum.hasMoreElements() )
      {
        String theSvcId = (String) theSvcIdEnum.nextElement();
        // The table maps each service id to a Boolean running state.
        Boolean isRunning = (Boolean) theSvcTable.get(theSvcId);
        String theDisplayValue = theSvcId;
        if( Boolean.TRUE.equals(isRunning) )
          theDisplayValue = theDisplayValue + " (running)";
        else
          theDisplayValue = theDisplayValue + " (not running)";
        // The display text carries the state, but the item value is the bare id, so the selection
        // is just the id.
        theMenu.addItem(theDisplayValue,theSvcId);
      }
      try
      {
        theId = (String) theMenu.getSelection();
      }
      catch( Exception theError )
      {
        // Menu errors are logged, and the id stays null.
        Log.logError(this,theError);
      }
    }
    return theId;
  }

  /**
   * Dump the services and whether they are running.
   */
  private void dumpServices(Hashtable theSvcTable,String theRemoteAddr)
  {
    // A null table prints nothing, not even the title.
    if( theSvcTable != null )
    {
      // Output a title.
      TextLabel theTitle = new TextLabel("Services on " + theRemoteAddr);
      theTitle.setJustification(1);
      CommandLineUtils.displayLine();
      CommandLineUtils.displayLine(theTitle);
      CommandLineUtils.displayLine();
      
      // Format the services in the table.
      TextBox theBox = new TextBox();
      Enumeration theSvcIdEnum = theSvcTable.keys();
      while( theSvcIdEnum.hasMoreElements() )
      {
        String theSvcId = (String) theSvcIdEnum.nextElement();
        Boolean isRunning = (Boolean) theSvcTable.get(theSvcId);
        if( Boolean.TRUE.equals(isRunning) )
          theBox.addLine(theSvcId + " (running)");
        else
          theBox.addLine(theSvcId + " (not running)");
      }
      theBox.setColumns(2);
      CommandLineUtils.display(theBox);
    }
  }

  /**
   * The log is set up before UCF.start so that start-up failures are recorded. UCF.stop runs in
   * finally on every path, and its own failure is only printed.
   */
  public static void main(String[] theArgs)
  {
    try
    {
      // Initialize the log early in case things go awry.
      Log.init(UCF.createStartupLog("SvcAdmin.log", "shell", true));
      Log.setSeverityLevel(UCF.getLoggingLevel());

      // Initialize the UCF and application.
      UCF.start(theArgs);

      SvcAdmin theTool = new SvcAdmin();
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

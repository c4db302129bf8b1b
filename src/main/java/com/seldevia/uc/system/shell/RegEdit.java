package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.ui.console.widgets.MenuBox;
import com.seldevia.app.common.ui.console.widgets.TextBox;
import com.seldevia.app.common.ui.console.widgets.TextField;
import com.seldevia.app.common.ui.console.widgets.TextLabel;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.impl.components.services.registry.RegistryEntry;
import com.seldevia.uc.system.requests.RegistryEditor;

import java.util.Vector;

/**
 * This tool lists and edits the registry items of a given service.
 * <p>
 *
 * @see RegistryEditor
 */
public class RegEdit extends BaseCommand
{
  /**
   * LIST is returned for -list; EXIT must stay distinct from the activity codes 1 to 3 so that it
   * can end the loop in run.
   */
  private static final int LIST    = 4;
  private static final int EXIT = 5;


  /**
   * Construct the program
   */
  public RegEdit()
  {
    // Options take a value and flags only mark presence. Each of -add, -remove and -replace makes
    // run perform one activity and stop, while -list only prints.
    myArgs.registerOption("-key");
    myArgs.registerOption("-value");
    myArgs.registerFlag("-persistent");    
    myArgs.registerFlag("-add");
    myArgs.registerFlag("-remove");
    myArgs.registerFlag("-replace");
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
    // A reply of "q", in any case, ends the tool before any registry is read.
    if( theRemoteAddr.equalsIgnoreCase("q") )
    {
      CommandLineUtils.displayLine(QUITTING_LABEL);
      return;
    }
    boolean finished = false;
    // The registry is fetched again on every pass, so the listing shows the effect of the previous
    // add or remove.
    do
    {
      Vector theItems = RegistryEditor.getRegistryItems(theRemoteAddr);
      dumpItems(theRemoteAddr,theItems);
      
      // With -list the items are shown once and no activity is asked for.
      if( myArgs.hasFlag("-list") )
        finished = true;
      else
      {
        // Code 1 adds, code 2 removes, code 3 replaces and EXIT quits. Any other code does nothing
        // and the next pass redraws the listing.
        int theActivity = getActivity();
        switch( theActivity )
        {
          case RegistryEditor.ADD:
          case RegistryEditor.REPLACE:
            addEntry(theRemoteAddr, theActivity);
            break;
          case RegistryEditor.REMOVE:
            removeEntry(theRemoteAddr);
            break;
          case EXIT:
            CommandLineUtils.displayLine(QUITTING_LABEL);
            finished = true;
            break;
          default:
            break;            
        }
        // An activity given on the command line is performed only once.
        if( myArgs.hasFlag("-add") || myArgs.hasFlag("-remove") || myArgs.hasFlag("-replace") )
          finished = true;
      }
    } while( finished == false );
  }

  /**
   * Return the activity the user is trying to perform.
   */
  private int getActivity() throws Exception
  {
    int theActivity = -1;

    // Flags are checked in a fixed order, so if several are given, -add wins over -remove and
    // -remove wins over -replace.
    if( myArgs.hasFlag("-add") )
      theActivity = RegistryEditor.ADD;
    else
    if( myArgs.hasFlag("-remove") )
      theActivity = RegistryEditor.REMOVE;
    else
    if( myArgs.hasFlag("-replace") )
      theActivity = RegistryEditor.REPLACE;
    else
    if( myArgs.hasFlag("-list") )
      theActivity = LIST;      
    else
    {
      MenuBox theMenu = new MenuBox();
      theMenu.setTitle("");
      // Exit is the menu default, and its value EXIT is what stops the loop in run.
      theMenu.setDefault("Exit");
      theMenu.setColumns(4);
      theMenu.setPrompt("choice");
      theMenu.addItem("Add", new Integer(RegistryEditor.ADD) );
      theMenu.addItem("Remove", new Integer(RegistryEditor.REMOVE) );
      theMenu.addItem("Replace", new Integer(RegistryEditor.REPLACE) );
      theMenu.addItem("Exit", new Integer(EXIT) );
      // The selection is the Integer attached to the chosen item: 1, 2, 3 or EXIT.
      Integer theSelection = (Integer) theMenu.getSelection();
      theActivity = theSelection.intValue();
    }
    return theActivity;
  }

  /**
   * Add an item to the registry, or replace it when theActivity is 3.
   */
  private void addEntry(String theRemoteAddr, int theActivity)
    throws Exception
  {
    // This stays null when the prompts are abandoned, and then nothing is sent to the server.
    RegistryEntry theEntry = null;

    // Use the command line argument to get the parameters.
    if( myArgs.hasOption("-key") )
    {
      theEntry = new RegistryEntry();
      theEntry.setId(myArgs.getString("-key"));
    
      // With -key but no -value, the entry carries only its id. -persistent is read only when
      // -value is present.
      if( myArgs.hasOption("-value"))
      {
        theEntry.setValue(myArgs.getString("-value"));
        if( myArgs.hasFlag("-persistent") )
          theEntry.setPersistent(true);
        else
          theEntry.setPersistent(false);
      }
    }
    // Do an iterative task based on whatever info we have so far.
    // do not take a null response.
    else
    {
      TextField theIdField = new TextField();
      String theId = theIdField.getResponse("Name");
      // A null answer at the name or value prompt abandons the add without contacting the server.
      if( theId != null )
      {
        TextField theValueField = new TextField();
        String theValue = theValueField.getResponse("Value");
        
        if( theValue != null )
        {
          TextField thePersistentField = new TextField();
          // Only "y" in either case marks the entry persistent; any other answer makes it
          // non-persistent.
          thePersistentField.setDefault("y");
          String thePersistentString = thePersistentField.getResponse("Is this persisent [y|n]");
          boolean isPersistent = false;
          if( thePersistentString.equalsIgnoreCase("y") )
            isPersistent = true;
          
          theEntry = new RegistryEntry(theId,isPersistent,theValue);
        }
      }
    }
    if( theEntry != null )
    {
      RegistryEditor theRequest = new RegistryEditor();
      theRequest.setRemoteAddress(theRemoteAddr);
      theRequest.setEntry(theEntry);
      // Activity 1 asks RegistryEditor to add the entry and 3 to replace it; removeEntry uses 2
      // with the name alone.
      theRequest.setActivity(theActivity);
      theRequest.execute();
      
      boolean isSuccessful = theRequest.getResult();
      TextLabel theLabel = new TextLabel();
      theLabel.append("Item ");
      theLabel.append(theEntry.getId());
      if( isSuccessful )
        theLabel.append(" successfully ");
      else
        theLabel.append(" unable to be ");
      // For id "timeout" this prints "Item timeout successfully  added." or "Item timeout unable
      // to be  added."; a replace ends in " replaced." instead.
      theLabel.append(" " + RegistryEditor.getActivityString(theActivity) + ".");
      CommandLineUtils.displayLine(theLabel);
    }
  }

  /**
   * Remove an item from the registry.
   */
  private void removeEntry(String theRemoteAddr)
    throws Exception
  {
    String theId =null;

    // Use the command line argument to get the parameters.
    if( myArgs.hasOption("-key") )
      theId = myArgs.getString("-key");
    // Do an iterative task based on whatever info we have so far.
    // do not take a null response.
    else
    {
      TextField theIdField = new TextField();
      theId = theIdField.getResponse("Name");
    }
    // A null name from the prompt skips the request entirely.
    if( theId != null )
    {
      RegistryEditor theRequest = new RegistryEditor();
      theRequest.setRemoteAddress(theRemoteAddr);
      theRequest.setItemName(theId);
      theRequest.setActivity(RegistryEditor.REMOVE);
      theRequest.execute();
      
      boolean isSuccessful = theRequest.getResult();
      TextLabel theLabel = new TextLabel();
      theLabel.append("Item ");
      theLabel.append(theId);
      if( isSuccessful )
        theLabel.append(" successfully ");
      else
        theLabel.append(" unable to be ");
      theLabel.append(" removed.");
      CommandLineUtils.displayLine(theLabel);
    }
  }

  /**
   * Get a registry entry from the list; always returns null.
   */
  private RegistryEntry getRegistryEntry(Vector theEntries)
  {
    return null;
  }
  

  /**
   * Dump all of the registry items.
   */
  private void dumpItems(String theRemoteAddr,Vector theItems)
  {
    // A null list prints nothing, not even the title.
    if( theItems != null )
    {
      // Output a title.
      TextLabel theTitle = new TextLabel("Registry of [" + theRemoteAddr + "]");
      theTitle.setJustification(1);
      CommandLineUtils.displayLine();
      CommandLineUtils.displayLine(theTitle);
      CommandLineUtils.displayLine();
      
      // Format the items in the table.
      TextBox theBox = new TextBox();
      for( int i = 0; i < theItems.size(); i++)
      {
        RegistryEntry theItem = (RegistryEntry) theItems.elementAt(i);
        String theEntry = theItem.getId();
        // If it's persistent, mark it.
        if( theItem.isPersistent() )
          theEntry = theEntry + "*";
        // For a persistent item "timeout" with value "30", the line reads "timeout* : 30".
        theEntry = theEntry + " : ";
        // Each value is expected to be a String, and the cast throws for anything else.
        theEntry = theEntry + (String) theItem.getValue();
        theBox.addLine(theEntry);
      }
      theBox.setColumns(2);
      CommandLineUtils.display(theBox);
      
      // Output the footer.
      TextLabel theFooter = new TextLabel("* Indicates a persistent entry");
      theFooter.setJustification(2);
      CommandLineUtils.displayLine();
      CommandLineUtils.displayLine(theFooter);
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

      RegEdit theTool = new RegEdit();
      theTool.run(theArgs);
    }
    catch( Exception theError )
    {
      // Errors go to both the console and the log, and main then returns without rethrowing.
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

package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.util.Arguments;
import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.ui.console.widgets.ManualPage;
import com.seldevia.app.common.ui.console.widgets.TextBox;
import com.seldevia.app.common.ui.console.widgets.TextLabel;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The FssShell class provides an interactive command shell.  After
 * logging in, commands are read from the prompt (or taken once from
 * the -c option) and dispatched to the mapped command classes.
 */
public class FssShell
  implements IFssShellCommand {

  /**
   * Maps each command name to its implementing class. A fresh instance is created by reflection
   * every time the command is run or its man page is shown.
   */
  private Hashtable myCmdMappings;
  /**
   * Holds lines as run, after ! expansion. exit and history themselves are never recorded.
   */
  private Vector myCmdHistory;

  protected ManualPage myManPage;

  private Arguments myArgs = new Arguments();
  
  // Character constants
  private static final char SPACE_CHARACTER = ' ';
  private static final char BACKSLASH_CHARACTER = '\\';
  private static final char DOUBLEQUOTE_CHARACTER = '"';
  private static final char SINGLEQUOTE_CHARACTER = '\'';

  // constructors ////////////////////////////////////////////////////////////////////  

  public FssShell() {
    // Login is handed the same arguments and reads -u and -p itself. This class only reads -c.
    myArgs.registerOption("-u"); // username to login with
    myArgs.registerOption("-p"); // password to login with
    myArgs.registerOption("-c"); // a command to run

    // setup the available commands that can be run
    myCmdMappings = new Hashtable();

    // Running shell starts a nested shell with its own empty history. It logs in again unless -u
    // and -p are on that line.
    myCmdMappings.put("shell","com.seldevia.uc.system.shell.FssShell");
    myCmdMappings.put("runtask","com.seldevia.uc.system.shell.RunTask");
    myCmdMappings.put("viewtask","com.seldevia.uc.system.shell.ViewTask");
    myCmdMappings.put("wakeup","com.seldevia.uc.system.shell.Wakeup");
    myCmdMappings.put("hibernate","com.seldevia.uc.system.shell.Hibernate");
    myCmdMappings.put("login","com.seldevia.uc.system.shell.Login");
    myCmdMappings.put("svcadmin","com.seldevia.uc.system.shell.SvcAdmin");
    myCmdMappings.put("viewsvc","com.seldevia.uc.system.shell.ViewService");
    myCmdMappings.put("regedit","com.seldevia.uc.system.shell.RegEdit");
    myCmdMappings.put("deploy","com.seldevia.uc.system.shell.Deploy");
    myCmdMappings.put("smbconnect","com.seldevia.app.fss.system.commands.Connect");
    myCmdMappings.put("smbdisconnect","com.seldevia.app.fss.system.commands.Disconnect");


    // setup the history for this ucf session
    myCmdHistory = new Vector();

    // setup the man page we will give to the caller
    myManPage = new ManualPage();
  }

  // instance methods /////////////////////////////////////////////////////////////

  public ManualPage getManual() throws Exception {
    myManPage.setValidArguments(myArgs);
    return myManPage;
  }

  /**
   * Runs the shell.  Logs the user in and then reads and runs
   * commands until the user exits, or runs the single command
   * given with -c.
   */
  public void run(String[] theShellArgs) throws Exception {
    myArgs.setArgs(theShellArgs);

    Log.logDebug(this,"Shell started with " + theShellArgs.length + " arguments");

    // try to log in
    Login theLoginTask = new Login();
    // Passing the full shell arguments lets -u and -p on the command line skip the login prompts.
    theLoginTask.run(theShellArgs);
    // If login fails, the loop below never runs and run returns at once.
    boolean isLoggedIn = theLoginTask.isLoggedIn();

    boolean isBatchMode = false;

    // give interactive access of the shell to the user
    while ((isLoggedIn) && (!isBatchMode)) {
      // prompt and grab the next command
      String theCmdLine = null;
      // With -c exactly one command runs and the loop ends. Even an empty -c value ends it, since
      // continue rechecks the batch flag.
      if (myArgs.hasOption("-c")) {
        theCmdLine = myArgs.getString("-c");
        isBatchMode = true;

      } else {
        theCmdLine = CommandLineUtils.prompt("fss:> ","");

        // Handle historical command syntax
        if ((theCmdLine != null) && (theCmdLine.startsWith("!"))) {
          // Never returns null. Input with no match comes back unchanged and is then run as typed,
          // which gives unknown command.
          theCmdLine = getHistoricalCommand(theCmdLine);
          if (theCmdLine != null) {
            CommandLineUtils.displayLine(theCmdLine);
          }
        }
      }

      // parse it into a set of arguments
      String[] theArgs = parseCommand(theCmdLine);

      // check for empty line or user quit
      if ((theArgs == null) || (theArgs.length == 0)) {
        // Skips blank lines. parseCommand never returns null, so a null prompt result also lands
        // here.
        continue;
      }

      // get the name of the command that is to run
      String theCmdName = theArgs[0];
      // A leading "" gives an empty name, which is skipped here.
      if ((theCmdName == null) || (theCmdName.length() == 0)) {
        // empty or invalid command name
        continue;
      }

      // determine what actions to take based on 
      // the command
      if (theCmdName.equals("exit")) {
        // exit is not added to the history.
        isLoggedIn = false;
        CommandLineUtils.displayLine("Exiting fss shell...");

      } else if (theCmdName.equals("history")) {
        // output the command history
        for (int i = 0; i < myCmdHistory.size(); i++) {
          // Entries are numbered from 1 to match the !n syntax.
          CommandLineUtils.displayLine("!" + (i + 1) + " " + myCmdHistory.elementAt(i));
        }

      } else if (theCmdName.equals("man")) {
        // add it to the history
        myCmdHistory.addElement(theCmdLine);

        // man alone, or man man, lists the commands.
        String theCmd = "man";
        if (theArgs.length > 1) {
          theCmd = theArgs[1];
        }

        manCommand(theCmd);
      } else {
        // add it to the history
        myCmdHistory.addElement(theCmdLine);

        // run the command
        runCommand(theArgs);
      }
    }
  }

  /**
   * Lists all commands for "man"; otherwise shows the manual of one mapped command.
   */
  private void manCommand(String theCmdName) {
    if (theCmdName.equals("man")) {
      // they need to see list of available commands
      TextLabel theTitle = new TextLabel("FssShell commands");
      theTitle.setJustification(1);
      CommandLineUtils.displayLine(theTitle);

      TextBox theBox = new TextBox();
      // Command names are laid out in five columns.
      theBox.setColumns(5);

      // iterate over the available commands
      Enumeration theCmds = myCmdMappings.keys();
      // Hashtable keys come in no defined order, so the list is neither sorted nor in registration
      // order.
      while (theCmds.hasMoreElements()) {
        String theCmd = (String)theCmds.nextElement();
        theBox.addLine(theCmd);
      }

      CommandLineUtils.displayLine(theBox);
      CommandLineUtils.displayLine("Type 'man <cmd>' to see man page.");
    } else {
      // get the loadclass name for this name
      String theImplClass = (String)myCmdMappings.get(theCmdName);
      if (theImplClass != null) {
        // load this class so we can show its man page
        IFssShellCommand theCmd = loadClass(theImplClass);
        // A class that fails to load or does not implement the interface yields null. The error
        // then appears only in the log.
        if (theCmd != null) {
          try {
            // display the man page
            ManualPage thePage = theCmd.getManual();
            // The name is set from the map key so the page shows the name the user typed.
            thePage.setCommandName(theCmdName);
            CommandLineUtils.displayLine(thePage);

          } catch (Exception theError) {
            CommandLineUtils.displayLine("Error getting man page for " + theCmdName);
            CommandLineUtils.displayLine(theError.getMessage());
          }
        }

      } else {
        // invalid command name
        CommandLineUtils.displayLine("fss: unknown command");
      }
    }
  }

  /**
   * Runs a mapped command, handing it the whole argument array with the command name still at
   * index 0.
   */
  private void runCommand(String[] theArgs) {
    // get the name of the command that is to run
    String theCmdName = theArgs[0];

    // get the loadclass name for this name
    String theImplClass = (String)myCmdMappings.get(theCmdName);
    if (theImplClass != null) {
      // load this class so we can run the command
      IFssShellCommand theCmd = loadClass(theImplClass);
      // Null means loading failed. Nothing is shown here and the error is only logged.
      if (theCmd != null) {
        try {
          // run the command
          theCmd.run(theArgs);
        } catch (Exception theError) {
          // Exceptions from the command are shown and the shell keeps running.
          CommandLineUtils.displayLine("Error running command : " + theCmdName);
          CommandLineUtils.displayLine(theError.getMessage());
        }
      }

    } else {
      // invalid command name
      CommandLineUtils.displayLine("fss: unknown command");
    }
  }

  /**
   * Expands a line starting with !. "!!" gives the last entry, "!n" the n-th entry counting from
   * 1, and anything else the oldest entry starting with the text after !. With history ["deploy -f
   * a", "runtask x"], "!2" gives "runtask x" and "!de" gives "deploy -f a". Without a match the
   * line is returned unchanged, so the result is never null.
   */
  private String getHistoricalCommand(String theCmdLine) {

    String theCommand = null;

    // Anything after !! is ignored.
    if (theCmdLine.startsWith("!!")) {
      // grab the last command and run that
      if (!myCmdHistory.isEmpty()) {
        theCommand = (String)myCmdHistory.elementAt(myCmdHistory.size()-1);
      }

    } else {
      // A lone "!" leaves an empty prefix, which matches the oldest entry.
      String theNewCmdLine = theCmdLine.substring(1);
      // probably a historical command
      try {
        // A non-number and an out-of-range number both end in the catch below and fall through to
        // the prefix search. So "!9" with two entries searches for the prefix "9".
        int theCmdIdx = Integer.parseInt(theNewCmdLine);

        if ((theCmdIdx > 0) && (theCmdIdx <= myCmdHistory.size())) {
          theCommand = (String)myCmdHistory.elementAt(theCmdIdx - 1);
        } else {
          throw new IllegalArgumentException("Not a number history command");
        }
      } catch (Exception theError) {
      }

      // look for a command starting with the given prefix
      if (theCommand == null) {
        // Scanning from the oldest entry returns the earliest match, not the most recent.
        for (int i = 0; i < myCmdHistory.size(); i++) {
          String theHistoricalCommand = (String)myCmdHistory.elementAt(i);
          if (theHistoricalCommand.startsWith(theNewCmdLine)) {
            // matches use this
            theCommand = theHistoricalCommand;

            break;
          }
        }
      }
    }

    if (theCommand == null) {
      theCommand = theCmdLine;
    }

    return theCommand;
  }

  /**
  * Parses the supplied command line into an argument array
  * using the conventions: backslash escapes the next character,
  * space delimits and double quotes/single
  * quotes allow groups to be a single argument.
  *
  * @param theCmdStr The command to parse.
  * @return The parsed arguments.
  */
  private String[] parseCommand(String theCmdStr) throws Exception {
    // setup vector to hold each of the arguments
    Vector theArgsVector = new Vector();

    // verify that actually passed input
    if ((theCmdStr != null) && (theCmdStr.length() > 0)) {
      // Quotes act within a word, and a closing quote ends the argument without a space. a"b c"d
      // yields "ab c" and "d".
      boolean isInDoubleQuotes = false;
      boolean isInSingleQuotes = false;
      int i = 0;
      StringBuffer theArg = new StringBuffer();
      while (i < theCmdStr.length()) {
        char theChar = theCmdStr.charAt(i++);

        // Only a space delimits. Tabs and other whitespace stay inside the argument.
        if ((theChar == SPACE_CHARACTER)
        && (!isInDoubleQuotes)
        && (!isInSingleQuotes)) {
          // end of regular arg reached
          if (theArg.length() > 0) {
            theArgsVector.addElement(theArg.toString());
            theArg = new StringBuffer();
          }

        } else if (theChar == BACKSLASH_CHARACTER) {
          // escape next character
          if (i < theCmdStr.length()) {
            // The next character is taken literally, including spaces and quotes. A trailing
            // backslash is dropped.
            theChar = theCmdStr.charAt(i++);
            theArg.append(theChar);
          }

        } else if (theChar == DOUBLEQUOTE_CHARACTER) {
          if (isInDoubleQuotes) {
            // end of a quoted arg reached which means
            // end of the arg. handles the pathalogical
            // case of "" which yields a zero length argument
            theArgsVector.addElement(theArg.toString());
            theArg = new StringBuffer();
          }

          // toggle double quotes
          isInDoubleQuotes = !isInDoubleQuotes;
        } else if (theChar == SINGLEQUOTE_CHARACTER) {
          if (isInSingleQuotes) {
            // end of a quoted arg reached
            // which means end of the arg
            // handles the pathalogical case of
            // '' which yields a zero length argument
            theArgsVector.addElement(theArg.toString());
            theArg = new StringBuffer();
          }

          // toggle single quotes
          isInSingleQuotes = !isInSingleQuotes;
        } else {
          theArg.append(theChar);
        }
      }

      // Leftover text, including an unterminated quote, becomes the last argument unless it is
      // empty.
      if (theArg.length() > 0) {
        theArgsVector.addElement(theArg.toString());
      }
    }

    // Null or empty input gives a zero-length array, never null.
    String[] theArgs = new String[theArgsVector.size()];
    theArgsVector.copyInto(theArgs);

    Log.logDebug(this,"The command line arguments for the batch command");
    Log.logDebug(this,theArgsVector);

    return theArgs;
  }

  /**
   * This method is used to load the command for the given class
   * name.  It will attempt to load the class dynamically and
   * cast it to the shell command interface.  If any errors
   * occure null is returned.
   * @param theClassname the name of the class to load.
   * @return a reference to the command object
   *         or null if any errors occur.
   */
  protected IFssShellCommand loadClass(String theClassname) {
    // Exceptions thrown by the constructor itself are not caught here and reach the caller.
    Object theObject = null;
    try {
      // dynamically load an instance of the class
      Class theClass = Class.forName(theClassname);
      theObject = theClass.newInstance();
    } catch (ClassNotFoundException theClassNotFoundException) {
      Log.logError(this,"Unable to load class: " + theClassname);
      Log.logError(this,theClassNotFoundException);
    } catch (InstantiationException theInstantiationException) {
      Log.logError(this,"Unable to create class : " + theClassname);
      Log.logError(this,theInstantiationException);
    } catch (IllegalAccessException theIllegalAccessException) {
      Log.logError(this,"Not allowed to create instance : " + theClassname);
      Log.logError(this,theIllegalAccessException);
    }

    IFssShellCommand theCmd = null;
    // instanceof is false for null, so a failed load and a class outside the interface both return
    // null. The latter is not logged.
    if (theObject instanceof IFssShellCommand) {
      theCmd = (IFssShellCommand)theObject;
    }
    return theCmd;
  }

  /**
   * The main entry point for the FssShell class.
   * @param theArgs the command line arguments
   */
  public static void main(String[] theArgs) {
    try {
      // The log is set up before UCF.start so startup failures are recorded.
      Log.init(UCF.createStartupLog("FssShell.log",
                                    "shell",
                                    true));
      Log.setSeverityLevel(UCF.getLoggingLevel());

      // startup the framework
      UCF.start(theArgs);

      FssShell theTool = new FssShell();
      theTool.run(theArgs);

    } catch (Exception theError) {
      CommandLineUtils.displayLine(theError);
      Log.logError(theError);

    } finally {
      // shutdown the framework
      try {
        // Runs even when start or the shell failed. A stop failure is only displayed.
        UCF.stop();
      } catch (Exception theError) {
        CommandLineUtils.displayLine("Unable to shutdown framework");
      }
    }
  }  
}

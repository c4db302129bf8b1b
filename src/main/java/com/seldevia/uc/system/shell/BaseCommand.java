/*
 * Base for shell commands that target a remote server: it holds one argument set, shared with each
 * subclass, in which the -r option is registered before any subclass adds its own, and a manual
 * page built from that set. Subclasses register their arguments in their constructors and load the
 * command line with myArgs.setArgs before calling getRemoteServer. getRemoteServer takes the host
 * from -r, or else prompts for it, offering the last address saved in the registry as the default.
 */
package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.util.Argument;
import com.seldevia.app.common.ui.console.util.Arguments;
import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.ui.console.widgets.ManualPage;
import com.seldevia.app.common.ui.console.widgets.TextField;
import com.seldevia.app.common.ui.console.widgets.TextLabel;
import com.seldevia.app.common.ui.console.widgets.UserInterfaceException;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.components.services.registry.RegistryService;

import java.net.InetAddress;

public abstract class BaseCommand
  implements IFssShellCommand
 {

  /**
   * Subclass constructors add their arguments here after this class's constructor has registered
   * -r.
   */
  protected Arguments myArgs = new Arguments();
  protected ManualPage myManPage;

  protected static final TextLabel QUITTING_LABEL = new TextLabel("Quitting...");
  protected static final TextLabel EXITING_LABEL = new TextLabel("Exiting...");

  // constructors ////////////////////////////////////////////////////////////////////

  public BaseCommand() {
    Argument theRemoteAddrArg = new Argument("-r");
    theRemoteAddrArg.setDescription
        ("used to indicate the remote address where the "
        + "command is to be run.  Can be an ip address "
        + "(of the form xxx.xxx.xxx.xxx), or a hostname.");
    myArgs.registerArgument(theRemoteAddrArg);

    // setup the man page we will give to the caller
    myManPage = new ManualPage();
  }

  // instance methods ///////////////////////////////////////////////////////////////

  protected String getRemoteServer() throws UserInterfaceException {
    String theAddr = "localhost";

    // Without -r, theAddr stays "localhost" and no prompt is shown.
    if (myArgs.hasOption("-r")) {
      theAddr = myArgs.getString("-r");

      try {
        // Only checks that the name resolves; if resolution throws, the error is shown and theAddr
        // becomes null, so the user is prompted instead.
        InetAddress.getByName(theAddr);
      } catch (Exception theError) {
        CommandLineUtils.displayLine(theError);
        theAddr = null;
      }
    }

    if (theAddr == null) {
      String theDefault = null;

      // attempt to get the last remote address from the registry
      try {
        // If the registry read fails, the error is logged and the prompt is shown with no default.
        theDefault = (String)RegistryService.getEntry
            ("fssshell.lastremoteaddr");
      } catch (Exception theError) {
        Log.logError(this,theError);
      }

      TextField theRemoteAddressField = new TextField();
      theRemoteAddressField.setPrompt("Enter remote server");
      if (theDefault != null) {
        theRemoteAddressField.setDefault(theDefault);
      }
      theAddr = theRemoteAddressField.getResponse();

      // Writes only when the answer differs from the stored default, e.g. accepting a default of
      // "hostA" leaves the registry unchanged, while typing "hostB" stores it.
      if (!theAddr.equals(theDefault)) {
        try {
          RegistryService.addEntry
              ("fssshell.lastremoteaddr",true,theAddr);
        } catch (Exception theError) {
          Log.logError(this,theError);
        }
      }
    }

    // The answer is returned as typed, so callers can treat "q" as a request to quit.
    return theAddr;
  }

  public ManualPage getManual() throws Exception {
    // Arguments are attached each time the page is requested, so it lists -r plus whatever the
    // subclass registered.
    myManPage.setValidArguments(myArgs);
    return myManPage;
  }
}

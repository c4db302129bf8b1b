package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.util.Argument;
import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.ui.console.widgets.PasswordField;
import com.seldevia.app.common.ui.console.widgets.TextField;
import com.seldevia.app.common.ui.console.widgets.UserInterfaceException;
import com.seldevia.uc.system.requests.LoginRequest;

import java.io.IOException;

/**
 * The Login class checks the username and password and verifies
 * that this information is correct before allowing the 
 * user to continue.
 */
public class Login extends BaseCommand {
  /** indicates if the user is logged in or not */
  private boolean myUserIsLoggedIn;

  // constructors ////////////////////////////////////////////////////////////////////  
  public Login() {
    // The shell hands its own arguments to Login, so -u, -p and -c are all registered here. -c is
    // never read by this class.
    Argument theUsernameArg = new Argument("-u");
    theUsernameArg.setDescription("used to pass the username for login purposes.");
    myArgs.registerArgument(theUsernameArg);

    Argument thePasswordArg = new Argument("-p");
    thePasswordArg.setDescription("used to pass the users password for login purposes.");
    myArgs.registerArgument(thePasswordArg);

    Argument theCommandArg = new Argument("-c");
    theCommandArg.setDescription("used to pass the command to run.  This can be any "
      + "command including parameters that can be run from the fssshell command line.");
    myArgs.registerArgument(theCommandArg);
  }

  // instance methods /////////////////////////////////////////////////////////
  public void run(String[] theArgs) throws Exception {
    // set the arguments for checking
    myArgs.setArgs(theArgs);

    // get the username
    String theUsername = getUsername();
    // A missing or empty username ends the login without a request, so isLoggedIn stays false.
    if ((theUsername == null) || (theUsername.length() == 0)) {
      // no username given
      return;
    }

    // get the password
    String thePassword = getPassword();
    // The same holds for the password, and the shell then exits at once.
    if ((thePassword == null) || (thePassword.length() == 0)) {
      // no password given
      return;
    }

    // now we can login
    LoginRequest theRequest = new LoginRequest();
    theRequest.setUsername(theUsername);
    theRequest.setPassword(thePassword);
    theRequest.execute();
    // The outcome comes from the request. A rejected login leaves this false.
    myUserIsLoggedIn = theRequest.isLoggedIn();

    if (myUserIsLoggedIn) {
      CommandLineUtils.displayLine("Starting shell...");
    }
  }

  /**
   * Used to get the username for login.  First it will check to see
   * if a username was passed on the command.  If not then this
   * will prompt the user for the username.
   * @return the users username
   */
  private String getUsername() throws UserInterfaceException {
    String theUsername = null;

    // -u on the command line skips the prompt.
    if (myArgs.hasOption("-u")) {
      theUsername = myArgs.getString("-u");

    } else {
      TextField theUsernameField = new TextField();
      theUsernameField.setPrompt("Login");
      theUsername = theUsernameField.getResponse();
    }

    return theUsername;
  }

  /**
   * Retrieves the users password for login.  Similarily to getUsername
   * this will either take it from the command line arguments
   * or prompt the user for the password.
   * @return the users password.
   */
  private String getPassword() throws IOException {
    String thePassword = null;
    // -p on the command line skips the password prompt.
    if (myArgs.hasOption("-p")) {
      thePassword = myArgs.getString("-p");

    } else {
      PasswordField thePasswordField = new PasswordField();
      thePassword = thePasswordField.getPassword("Password : ");
      CommandLineUtils.displayLine();
      CommandLineUtils.displayLine();
    }

    return thePassword;
  }

  /**
   * Used to determine if the user was allowed to login or if
   * they failed to login.
   * @return true if the login was successful, false if they
   *         did not login successfuly.
   */
  public boolean isLoggedIn() {
    // False until run completes a successful request. Each instance handles a single login.
    return myUserIsLoggedIn;
  }
}

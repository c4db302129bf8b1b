package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.system.requests.HibernateKernel;

import java.util.Hashtable;

/**
 * The Hibernate command sends a hibernate request to the kernel of
 * a remote UCF instance and displays the results.
 */
public class Hibernate extends BaseCommand
 {

  // constructors ////////////////////////////////////////////////////////////////////  
  public Hibernate() {
  }

  // instance methods /////////////////////////////////////////////////////////
  public void run(String[] theArgs) throws Exception {
    // Arguments must be set before getRemoteServer reads -r.
    myArgs.setArgs(theArgs);

    hibernate();
  }

  private void hibernate() throws Exception {
    String theRemoteAddr = getRemoteServer();

    // Answering q, in any case, cancels before the request is sent.
    if (theRemoteAddr.equalsIgnoreCase("q")) {
      CommandLineUtils.displayLine(QUITTING_LABEL);
      return;
    }

    HibernateKernel theRequest = new HibernateKernel();
    theRequest.setRemoteAddress(theRemoteAddr);
    theRequest.execute();

    Hashtable theResults = theRequest.getTaskResults();

    CommandLineUtils.displayLine(theResults);
  }

  /**
   * The main entry point for the Hibernate class.
   * @param theArgs the command line arguments
   */
  public static void main(String[] theArgs) {
    try {
      // The log is set up before UCF.start so a failing start can still be logged.
      Log.init(UCF.createStartupLog("RunTask.log","shell",true));
      Log.setSeverityLevel(UCF.getLoggingLevel());
      UCF.start(theArgs);

      Hibernate theTool = new Hibernate();
      theTool.run(theArgs);

    } catch (Exception theError) {
      System.out.println(theError);
      Log.logError(theError);

    } finally {
      // shutdown the framework
      try {
        // Runs even when start or the command failed. A stop failure is only printed.
        UCF.stop();
      } catch (Exception theError) {
        System.out.println("Unable to shutdown framework");
      }
    }
  }  
}

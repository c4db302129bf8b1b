package com.seldevia.uc.system.deployment;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.impl.util.DctmRuntime;

/**
 * Deploy framework administration service.
 * <p>
 *
 */
public class UCFAdminSvc
{
  /**
   * Start UCF admin server Job.
   *
   * @return true if the start command completed successfully.
   */
  public static boolean startUcf()
  {
    boolean isRunning = false;
    String theAdminSvcCmd = getUcfStartCmd();
    
    DctmRuntime theEnv = new DctmRuntime();
    int theResult = theEnv.runCommand( theAdminSvcCmd, true ); /* wait */

    // A zero exit code is taken as success.
    isRunning = ( theResult == 0 ); /* successful */

    return isRunning;
  }
   
  /*
   * Get the command used to start UCF
   *   
   * @return start command
   */
  public static String getUcfStartCmd() 
  {
    // Currently it's the batch file to kick off the server.
    StringBuffer theCommand = new StringBuffer();
    // "start" launches the batch file in its own window and returns, so the exit code shows
    // whether it was launched, not whether the server came up.
    theCommand.append("cmd /C start ");
    String theBatchFilename = "c:\\temp\\startFSS.bat";
    theCommand.append(theBatchFilename );
    return theCommand.toString();
  }
  
  public static void main(String[] theArgs)
  {
    try
    {
      // Create log file for this process
      Log.init(UCF.createStartupLog("UCFAdminSvc.log", "UCFAdminSvc", false));
      Log.setSeverityLevel(UCF.getLoggingLevel());

      // The optional first argument delays the start by that many milliseconds. A non-numeric or
      // negative value is ignored, and the start goes ahead at once.
      if (theArgs != null && theArgs.length > 0)
      {
        String theWaitTimeStr = theArgs[0];
        try
        {
          int theWaitTime = Integer.parseInt(theWaitTimeStr);
          Thread.sleep(theWaitTime);
        }
        catch (Exception theError)
        {
          //ignore
        }
      } // if arguments
      
      // The result is not checked; a failed start only shows in the log.
      startUcf();
    }
    catch (Exception theError)
    {
     System.out.println("Usage : adminsvc [<wait time in msecs>]");
      Log.logDebug("Unable to stop framework");
      Log.logDebug(theError);
    }
  }
}

/*
 * Sends local files and component URLs to a remote UCF instance in a single DeployContent request.
 * run loads the command line into the shared myArgs before deploy calls the getters, because each
 * getter reads myArgs. deploy resolves the server through getRemoteServer, gathers files (-f),
 * URLs (-U), the destination (-d) and the compressed flag (-c), executes the request, and then
 * prints its task results. main wraps one run between starting logging and the UCF framework and
 * stopping the framework in a finally block.
 */
package com.seldevia.uc.system.shell;

import com.seldevia.app.common.ui.console.util.Argument;
import com.seldevia.app.common.ui.console.widgets.CommandLineUtils;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.system.requests.DeployContent;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Deploy command sends local files and/or component urls to a
 * remote UCF instance, which places them in a destination directory.
 */
public class Deploy extends BaseCommand
 {
	
  /**
   * These option names are used both to register arguments and to read them back, and they are
   * also built into the help text.
   */
  public static final String LOCAL_FILE_COMPONENT_OPTION = "-f";
  public static final String DEST_DIR_OPTION = "-d";
  public static final String COMPRESSED_COMPONENTS_FLAG = "-c";
  public static final String URL_COMPONENT_FLAG = "-U";

  // constructors ////////////////////////////////////////////////////////////////////  
  public Deploy() {
    Argument theContentArg = new Argument(Deploy.LOCAL_FILE_COMPONENT_OPTION);
    // Allowing several values is what lets getFilesToDeploy read this option as an array through
    // getStrings.
    theContentArg.setAllowedMultipleValues(true);
    theContentArg.setDescription("Used to specify the file to deploy from the "
            + "local server.  This is a absolute path to the file to be deployed.  "
            + "This can have multiple values.  All files listed will be placed "
            + "in the destination directory specified by the " + Deploy.DEST_DIR_OPTION 
            + " argument.");
    myArgs.registerArgument(theContentArg);

    Argument theUrlArg = new Argument(Deploy.URL_COMPONENT_FLAG);
    theUrlArg.setAllowedMultipleValues(true);
    theUrlArg.setDescription("Used to specify the urls of the components to deploy "
            + "from the local server.  This will be retrieved by the destination UCF"
            + "instance using this url.  All components listed will be placed in the destination "
            + "directory specified by the " + Deploy.DEST_DIR_OPTION + " argument.");
    myArgs.registerArgument(theUrlArg);

    Argument theCompressedFlag = new Argument(Deploy.COMPRESSED_COMPONENTS_FLAG);
    // A flag takes no value and is tested with hasFlag rather than hasOption.
    theCompressedFlag.setIsFlag(true);
    theCompressedFlag.setDescription("Used to indicate that the components being "
            + "deployed arecompressed and need to be uncompressed before being "
            + "deployedon the remote UCF instance.  If not specified components"
            + "won't be uncompressed on the remote UCF instance.1");
    myArgs.registerArgument(theCompressedFlag);

    Argument theDestDirArg = new Argument(Deploy.DEST_DIR_OPTION);
    theDestDirArg.setDescription("Used to specify the directory on the remote "
            + "server to deployto.  The default is in the UCFROOT of the remote system.");
    myArgs.registerArgument(theDestDirArg);
  }

  // instance methods /////////////////////////////////////////////////////////
  public void run(String[] theArgs) throws Exception {
    // Must run before deploy; otherwise the getters read the arguments of an earlier call or none
    // at all.
    myArgs.setArgs(theArgs);

    deploy();
  }

  private void deploy() throws Exception {
    String theRemoteAddr = getRemoteServer();

    // Answering "q" in any case stops the command before anything is collected or sent.
    if (theRemoteAddr.equalsIgnoreCase("q")) {
      CommandLineUtils.displayLine(QUITTING_LABEL);
      return;
    }

    Vector theFiles = getFilesToDeploy();
    Vector theUrls = getUrlsToDeploy();
    // Returns null when -d is absent, and that null is passed to the request unchanged.
    String theDestDir = getDestinationDirectory(theRemoteAddr);
    boolean isCompressed = getIsComponentsCompressed();

    DeployContent theRequest = new DeployContent();
    theRequest.setRemoteAddress(theRemoteAddr);
    theRequest.setFiles(theFiles);
    theRequest.setUrls(theUrls);
    theRequest.setDestination(theDestDir);
    theRequest.setComponentsAreCompressed(isCompressed);
    // getTaskResults is read only after execute has run.
    theRequest.execute();

    Hashtable theResults = theRequest.getTaskResults();

    CommandLineUtils.displayLine(theResults);
  }

  private boolean getIsComponentsCompressed() {
    boolean isCompressed = false;
    if (myArgs.hasFlag(Deploy.COMPRESSED_COMPONENTS_FLAG)) {
      isCompressed = true;
    }
    return isCompressed;
  }

  private Vector getFilesToDeploy() {
    // setup a vector of files to deploy
    Vector theFiles = new Vector();

    if (myArgs.hasOption(Deploy.LOCAL_FILE_COMPONENT_OPTION)) {
      String[] theFilenames = myArgs.getStrings(Deploy.LOCAL_FILE_COMPONENT_OPTION);

      // skip files that don't exist
      for (int i = 0; i < theFilenames.length; i++) {
        File theFile = new File(theFilenames[i]);
        if (theFile.exists()) {
          theFiles.addElement(theFile);
        }
      }
    }
    return theFiles;
  }

  private Vector getUrlsToDeploy() {
    // setup a vector of urls to deploy
    Vector theUrls = new Vector();

    if (myArgs.hasOption(Deploy.URL_COMPONENT_FLAG)) {
      String[] theUrlArgs = myArgs.getStrings(Deploy.URL_COMPONENT_FLAG);

      for (int i = 0; i < theUrlArgs.length; i++) {
        // URLs are passed on as plain strings without any check.
        theUrls.addElement(theUrlArgs[i]);
      }
    }
    return theUrls;
  }

  private String getDestinationDirectory(String theRemoteAddr) {
    String theDestDir = null;

    if (myArgs.hasOption(Deploy.DEST_DIR_OPTION)) {
      theDestDir = myArgs.getString(Deploy.DEST_DIR_OPTION);
    }
    return theDestDir;
  }

  /**
   * The main entry point for the Deploy class.
   * @param theArgs the command line arguments
   */
  public static void main(String[] theArgs) {
    try {
      // Logging is initialised before UCF.start so that startup errors can be logged.
      Log.init(UCF.createStartupLog("Deploy.log",
                                    "shell",
                                    true));
      Log.setSeverityLevel(UCF.getLoggingLevel());
      UCF.start(theArgs);

      // The command is built only after the framework has started.
      Deploy theTool = new Deploy();
      theTool.run(theArgs);

    } catch (Exception theError) {
      System.out.println(theError);
      Log.logError(theError);

    } finally {
      // shutdown the framework
      try {
        // Runs even when startup or the command throws, so the framework is stopped in every case
        // that reaches this block.
        UCF.stop();
      } catch (Exception theError) {
        System.out.println("Unable to shutdown framework");
      }
    }
  }  
}

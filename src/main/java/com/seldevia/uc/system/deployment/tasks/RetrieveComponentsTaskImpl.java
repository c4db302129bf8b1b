package com.seldevia.uc.system.deployment.tasks;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;
import com.seldevia.uc.impl.util.DctmRuntime;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Task that retrieves local and remote components into a destination directory, optionally
 * uncompressing them, and then starts the administration service.
 * <p>
 *
 */
public class RetrieveComponentsTaskImpl extends BaseTaskImpl implements ITask
{
  /**
   * Both fields are set in processImpl, and the component helpers read them, so those helpers only
   * work after it has set them.
   */
  private Boolean myComponentsAreCompressed;
  private String myDestination;
  /** Cleared by any copy, download or uncompression that fails. */
  private boolean myComponentsAreDeployed = true;
  
  /**
	 * Do work to implement the task.
	 * <p>
	 * @param theContext the context of the task, including any parameters from prior tasks.
	 */
  public void processImpl ( ITaskContext theContext )
  {
    Log.logInform(this, "processImpl( )");
    
    // get destination path
    myDestination = theContext.getParameter("DestinationLocation");
    File theDestDir = new File(myDestination);
    theDestDir.mkdirs();

    // get list of components
    Vector theLocalComponents = (Vector)theContext.getParameterObject("LocalComponents");
    // Both vectors and the isCompressed flag must be in the context; if any is missing, a
    // NullPointerException is thrown below.
    Vector theRemoteUrls = (Vector)theContext.getParameterObject("RemoteComponents");
    myComponentsAreCompressed = (Boolean)theContext.getParameterObject("isCompressed");

    // copy local components
    for(int i=0; i<theLocalComponents.size(); i++)
      getLocalComponent((String)theLocalComponents.elementAt(i));

    // copy remote components
    for(int i=0; i<theRemoteUrls.size(); i++)
      getRemoteComponent((String)theRemoteUrls.elementAt(i));

    // call administration service
    if (startAdminService())
      // successful administration service started, so shutdown
      shutdown();
        
    // create output
    ITaskResult theResult = theContext.getResult();
    // The text tells whether every copy, download and uncompression succeeded, whatever the
    // outcome of the admin start.
    theResult.setParameter("Result", myComponentsAreDeployed ? "Deployment successful" : "Deployment failed");
    theContext.setResult(theResult);
    
    Log.logInform(this, "done processImpl( )");
  }

  private void shutdown()
  {
    Log.logInform(this, "shutdown( )");
    // thread class ensures application stays alive so client can get results
    Thread stopThread = new KernelStopTask(this, 2000);
    stopThread.start();
    Log.logInform(this, "done shutdown( )");
  }
  
  /**
   * Start Java Administration service Job.
   *
   * @return true if the start command completed successfully.
   */
  private boolean startAdminService()
  {
    boolean isRunning = false;
    String theAdminSvcCmd = getAdminServiceCmd();
    
    DctmRuntime theEnv = new DctmRuntime();
    int theResult = theEnv.runCommand( theAdminSvcCmd, true ); /* wait */

    isRunning = ( theResult == 0 ); /* successful */

    return isRunning;
  }
   
  /*
   * Get Java Command used to call java administration service
   *   
   * @return java command
   */
  private String getAdminServiceCmd() 
  {
    // this is the Java Admin service to load and run when this process completes
    // data has already been copied (as compressed, or not) to the data directory

    // Currently it's the batch file to kick off the server.
    StringBuffer theCommand = new StringBuffer();
    theCommand.append("cmd /C start ");
    String theBatchFilename = "c:\\temp\\startAdmin.bat";
    theCommand.append(theBatchFilename );
    return theCommand.toString();
  }

  /* copy a local component to the destination directory */
  private void getLocalComponent(String theComponent)
  {
    // copy the local file to the destination directory
    File theSrcFile = new File(theComponent);
    // Only the file name is kept, so two components with the same name in different folders
    // overwrite each other here.
    File theDestFile = new File(myDestination, theSrcFile.getName());

    if (copyFile(theSrcFile, theDestFile))
      if (myComponentsAreCompressed.booleanValue())
        uncompressComponent(theDestFile);
  }
  
  /*
   * Copy remote file to local area
   * 
   * @param theUrlStr a URL string for a remote file
   */
  private void getRemoteComponent(String theUrlStr)
  {
    // copy the remote file to the destination directory
    // use an URL connection to retrieve the remote file
    File theDestFile = null;
    FileOutputStream theDestWriter = null;
    InputStream theSrcFileStream = null;
    boolean isCopied = false;
    try
    {
      URL theUrl = new URL(theUrlStr);
      String theSrcFilename = theUrl.getFile();
      File theSrcFile = new File(theSrcFilename);
      theDestFile = new File(myDestination, theSrcFile.getName());
      
      // open an input stream to the URL and an output stream to the local file
      // copy the remote file data to the local file
      URLConnection theConn = theUrl.openConnection();
      theSrcFileStream = theConn.getInputStream();
      theDestWriter = new FileOutputStream(theDestFile);
      // 256 * 1024 = 262144 bytes per read.
      byte[] theBuffer = new byte[256 * 1024]; // 256K buffer
      int theBytesRead = 0;
      while ( (theBytesRead=theSrcFileStream.read(theBuffer, 0, theBuffer.length)) != -1)
        theDestWriter.write(theBuffer, 0, theBytesRead);
      // This is reached only after the whole stream is copied. A broken download may leave a
      // partial file, but it is not uncompressed.
      isCopied = true;
    }
    catch(Exception theError)
    {
      Log.logError(this, "Unable to retrieve : "+theUrlStr);
      Log.logError(this, theError);
      myComponentsAreDeployed = false;
    }
    finally
    {
      // close the streams
      if (theSrcFileStream != null)
      {
        try { theSrcFileStream.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
      if (theDestWriter != null)
      {
        try { theDestWriter.flush(); theDestWriter.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
    }

    // theDestFile is always set when isCopied is true.
    if(isCopied && myComponentsAreCompressed.booleanValue())
      uncompressComponent(theDestFile);
  }

  /* 
   * Uncompress the component to the destination folder
   * 
   * @return true if successful
   */
  public boolean uncompressComponent(File theCompressedFile)
  {
    // use a zip file to read the data
    boolean isUncompressed = false;
    InputStream theSrcBytes = null;
    OutputStream theDestWriter = null;
    ZipFile theZipFile = null;
    try
    {
      theZipFile = new ZipFile(theCompressedFile);
      
      // read each entry in the zip file
      for (Enumeration theEntries = theZipFile.entries(); theEntries.hasMoreElements();)
      {
        ZipEntry theEntry = (ZipEntry)theEntries.nextElement();
        
        // ignore directory entries
        if (theEntry.isDirectory())
          continue;
        
        // create the destination filename
        String theEntryFilename = theEntry.getName();
        File theDestinationFile = new File (myDestination, theEntryFilename);

        // skip entries that would resolve outside the destination directory
        String theDestRoot = new File(myDestination).getCanonicalPath() + File.separator;
        if (!theDestinationFile.getCanonicalPath().startsWith(theDestRoot))
        {
          Log.logError(this, "Skipping entry outside destination : "+theEntryFilename);
          continue;
        }
				        
        // make sure unique destination dirs exists.
        File theDestDir = new File(theDestinationFile.getParent());
        if (! theDestDir.exists())
        {
          theDestDir.mkdirs();
          System.out.println("Directory:"+theDestDir.getAbsolutePath());
        }
        
        // copy the entry contents by reading bytes from the zip file to the destination file
        
        System.out.println("File:"+theEntry);
        theSrcBytes = theZipFile.getInputStream(theEntry);
        theDestWriter = new BufferedOutputStream(new FileOutputStream(theDestinationFile));
        
        int theBytesRead = 0;
        while ((theBytesRead = theSrcBytes.read()) != -1)
          theDestWriter.write(theBytesRead);

        // close the entry streams so the written data is flushed
        theDestWriter.close();
        // These are nulled so the finally block only closes streams left open by an exception,
        // never one already closed here.
        theDestWriter = null;
        theSrcBytes.close();
        theSrcBytes = null;
      }
      // This is true only if every entry was processed without an exception. Entries skipped as
      // outside the destination still count as success.
      isUncompressed = true;
    }
    catch(Exception theError)
    {
      Log.logError(this, "Unable to uncompress the component : "+theCompressedFile);
      Log.logError(this, theError);
      myComponentsAreDeployed = false;
    }
    finally
    {
      // close the streams
      if (theDestWriter != null)
      {
        try { theDestWriter.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
      if (theSrcBytes != null)
      {
        try { theSrcBytes.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
      if (theZipFile != null)
      {
        try { theZipFile.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
    }
    
    return isUncompressed;
  }
  

  /*
   * Copy a file from one location to another
   * 
   * @return true if copied
   */
  private boolean copyFile(File theSrc, File theDest)
  {
    FileInputStream theSrcReader = null;
    FileOutputStream theDestWriter = null;
    boolean isCopied = false;
    try
    {
      // open the source and destination files
      theSrcReader = new FileInputStream(theSrc);
      theDestWriter = new FileOutputStream(theDest);
      
      // read all bytes from source
      // write all bytes to destination
      int theBytesCopied = 0;
      // Copying goes one byte at a time without buffering.
      while ((theBytesCopied = theSrcReader.read()) != -1)
        theDestWriter.write(theBytesCopied);
      
      isCopied = true;
    }
    catch (Exception theError)
    {
      Log.logError(this, "Unable to transfer file : "+theSrc+" to "+theDest);
      Log.logError(theError);
      myComponentsAreDeployed = false;
    }
    finally
    {
      // close the source and destination streams
      if (theSrcReader != null)
      {
        try { theSrcReader.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
      if (theDestWriter != null)
      {
        try { theDestWriter.close(); }
        catch(Exception theError) { Log.logError(this, theError); }
      }
    }
    
    return isCopied;
  }

  /**
   * Test driver with fixed paths. It sets the destination directly because processImpl is not run.
   */
  public static void main(String [ ] theArgs)
  {
    RetrieveComponentsTaskImpl theTask = new RetrieveComponentsTaskImpl();
    theTask.myDestination = "c:\\temp\\test";
    theTask.uncompressComponent(new File("C:\\Temp\\ziptesturl\\test.zip"));
  }

  /**
   *  Inner class to implement a pause between setting the results of task to UCF and  
   *  actually terminating the UCF application. 
   */
  static class KernelStopTask extends Thread
  {
    private int m_waitTime;
    private final RetrieveComponentsTaskImpl owner;
    
    public KernelStopTask(RetrieveComponentsTaskImpl owner)
    {
    	this.owner = owner;
      m_waitTime = 1000;
    }

    /**
     * Wait times below 1000 ms are raised to 1000. For example, 500 gives 1000 and 2000 stays
     * 2000.
     */
    public KernelStopTask(RetrieveComponentsTaskImpl owner, int theWaitTime)
    {
    	this.owner = owner;
      m_waitTime = 1000;
      if (theWaitTime >= m_waitTime)
        m_waitTime = theWaitTime;
    }

    public void run()
    {
      Log.logDebug(this, "KernelStopTask waiting for " + m_waitTime + " milliseconds before kernel shutdown...");
      try
      {
        // An interrupt only shortens the wait; the shutdown below still happens.
        sleep(m_waitTime);
      }
      catch (InterruptedException e)
      {
        Log.logError(this, e);
      }
      Kernel.stop();
      // This ends the whole JVM, including any other threads still running.
      System.exit(0);
    }
  }
}

package com.seldevia.uc.impl.util;

import com.seldevia.app.common.util.OSAnalyzer;
import com.seldevia.app.common.util.logging.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// 
// A lockable file is a file that contains a lock file to 
// prevent concurrent access by any other entity.  You
// lock the file by creating a lock file and unlock by
// deleting the lock file.
//
//
public class LockableFile extends File
{


  private boolean myFileIsLocked;

  private Object myLocker;

  /**
   * The lock file is polled up to this many times, sleeping mySleepTime ms each time. With the
   * defaults of 5 × 1000 ms, lock() waits at most about 5 seconds.
   */
  private int myLockAttemptLimit = 5;

  private int mySleepTime = 1000;
  
  private File myLockFile;

  private static final String LOCK_FILE_EXTENTION = ".lck";
	
	
  /**
   * The lock is a sibling file with ".lck" appended, e.g. "data.xml" → "data.xml.lck". Returns
   * false if that file still exists after the retries or can't be created. An existing lock file
   * is never removed here.
   */
  public boolean lock( ) {
    
    boolean isLocked = false;
    
    myLockFile = new File( getAbsolutePath( ) + LOCK_FILE_EXTENTION );

    for ( int theChecks = 0; myLockFile.exists( ) && theChecks < myLockAttemptLimit; theChecks++ ) {
        Log.logDebug( this, "Lock file exists...wait for it to disappear" );
        Log.logDebug( this, "Attempt " + Integer.toString( theChecks + 1 ) + " to get lock file" );
        try {
          Thread.sleep( mySleepTime ); 
        }
        catch ( InterruptedException e ) {
          // An interrupted sleep still counts as one attempt.
          Log.logWarning( this, "Unable to sleep for full sleep time" );
        }
    }
 
    // If the lock file still exists then we failed to get the lock
    if ( !myLockFile.exists( ) ) {
       	// get the OS
    	String theOS = System.getProperty( "os.name" );
    	
    	// is this OSX?
    	boolean isMacOSX = OSAnalyzer.isMacOSX( theOS );
    
      FileWriter theStream = null;
      
      try 
      {
      	// On macOS, the parent directory is made writable by its owner before the write and again
      	// after close. runCommand failures are only logged, so the write still proceeds.
      	if ( isMacOSX )
      	{
      		Log.logDebug( this,  "We are on OSX so make sure the lockfile directory has the correct permissions" );
      		DctmRuntime theRuntime = new DctmRuntime( );
   
      		// Make sure that we are OK to write to the directory
      		theRuntime.runCommand( "chmod u+rwx " + myLockFile.getParent( ) ); 
      	}      
      	
        // Creating the lock file is atomic, so of two callers only one gets it.
        if ( !myLockFile.createNewFile( ) ) {
          throw new IOException( "Lock file taken meanwhile" );
        }
        theStream = new FileWriter( myLockFile ); 
        theStream.write( "This file is locked...Go Away!!!" );
        theStream.flush( );
      }
      catch ( Exception theError ) {
        Log.logError( this, "Unable to create lock file " + myLockFile );
        Log.logError( this, theError );
      }
      finally {
        if ( theStream != null ) {
          try {
            theStream.close();
            
            if ( isMacOSX )
            {
              DctmRuntime theRuntime = new DctmRuntime( );
              theRuntime.runCommand( "chmod u+rwx " + myLockFile.getParent( ) ); 
            }
          }
          catch ( Exception theError ) {
            Log.logError( this, theError );
          }
          
          // The lock counts as held once the writer was opened, even if the write or flush then
          // threw.
          isLocked = true;
          myFileIsLocked = true;
        }
      }
    }

    return isLocked;
  }

  /**
   * Deletes the lock file whether or not this instance created it. Calling this before lock()
   * throws NullPointerException, because myLockFile is set only in lock().
   */
  public boolean unlock( ) {

    boolean isUnlocked = myLockFile.delete( );
    if ( isUnlocked ) {
      myFileIsLocked = false;
    }

    return isUnlocked;
  }

	
  public boolean isLockedByMe( ) {
    return myFileIsLocked;
  }
	
	
  public void setLockAttemptLimit( int theLockAttemptLimit ) {
    myLockAttemptLimit = theLockAttemptLimit;
  }
	
	
  public void setSleepTime( int theMilliSeconds ) {
    mySleepTime = theMilliSeconds;
  }
	
  
  public LockableFile( Object theLocker, String thePathname ) {
    super( thePathname );
    myLocker = theLocker;
  }

  
  public LockableFile( Object theLocker, File theParent, String theChild ) {
    super( theParent, theChild );
    myLocker = theLocker;
  }

	
  public LockableFile( Object theLocker, String theParent, String theChild ) {
    super( theParent, theChild );
    myLocker = theLocker;
  }

  
}

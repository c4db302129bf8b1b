/*
 * Runs an operating-system command through Runtime.exec and collects its standard and error output
 * as text. Every runCommand overload ends in the three-argument form, which defaults to the
 * parent's environment and to synchronous mode. The output of the last run is kept for
 * getStdOutput, getStdError and toString; those getters throw NullPointerException before the
 * first run. main wires the -c and -a command-line options into one run.
 */
package com.seldevia.uc.impl.util;

import com.seldevia.app.common.ui.console.util.Arguments;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DctmRuntime
{

  public DctmRuntime( ) {
  }

  /**
   * Method runCommand
   * 
   * @param theCommand
   * @return int
   */
  public int runCommand( String theCommand ) {
    return runCommand( theCommand, null, false );
  }

  /**
   * Method runCommand
   * 
   * @param theCommand
   * @return int
   */
  public int runCommand( String theCommand, String[] theEnv ) {
    return runCommand( theCommand, theEnv, false );
  }

  public int runCommand( String theCommand, boolean isAsync ) {
    return runCommand( theCommand, null, isAsync );
  }

  /**
   * Method runCommand
   * 
   * @param theCommand
   * @return int
   */
  public int runCommand( String theCommand, String[] theEnvVars,
      boolean isAsync ) {

    Log.logInform( this, "runCommand( )" );

    // Fresh buffers on each call, so output from an earlier run is discarded; an asynchronous run
    // leaves both empty.
    myStdOutput = new StringBuffer( );
    myStdError = new StringBuffer( );

    Log.logDebug( this, "Running command: " + theCommand + ", isAsync? : "
        + isAsync );

    // Stays -1 when exec or the reads throw, telling the caller the command did not complete.
    int theExitValue = -1;
    Process theProcess = null;
    BufferedReader theBufferedInputReader = null;
    BufferedReader theBufferedErrorReader = null;

    try {
      Runtime theEnv = Runtime.getRuntime( );

      if ( theEnvVars == null ) {
        // exec(String) splits the command on whitespace and starts it without a shell, so quotes,
        // pipes and redirects are passed as plain arguments.
        theProcess = theEnv.exec( theCommand );
      }
      else {
        theProcess = theEnv.exec( theCommand, theEnvVars );
      }

      if ( !isAsync ) {
        InputStream theInputStream = theProcess.getInputStream( );
        InputStreamReader theInputReader = new InputStreamReader(
            theInputStream );
        theBufferedInputReader = new BufferedReader( theInputReader );

        // Gobble the error output on a thread of its own while the standard output is read, so a
        // process that fills its error pipe first is never left waiting on us.
        InputStream theErrorStream = theProcess.getErrorStream( );
        InputStreamReader theErrorReader = new InputStreamReader(
            theErrorStream );
        theBufferedErrorReader = new BufferedReader( theErrorReader );
        final BufferedReader theErrorLines = theBufferedErrorReader;
        Thread theErrorGobbler = new Thread( ) {
          public void run( ) {
            try {
              String theErrorLine = null;
              while ( ( theErrorLine = theErrorLines.readLine( ) ) != null ) {
                // Lines are appended without their terminators, so a two-line error message comes
                // out run together.
                myStdError.append( theErrorLine );
              }
            }
            catch ( IOException e ) {
              Log.logError( this, e );
            }
          }
        };
        theErrorGobbler.start( );

        String theNextLine = null;

        while ( ( theNextLine = theBufferedInputReader.readLine( ) ) != null ) {
          myStdOutput.append( theNextLine );
        }
        // Joining the gobbler before waitFor ensures all error text is in myStdError when the
        // method returns.
        theErrorGobbler.join( );

        theExitValue = theProcess.waitFor( );
      }
      else {
        // Asynchronous mode returns 0 right after launch without reading output or waiting, so 0
        // only means the process started.
        theExitValue = 0;
      }
      Log.logDebug( this, "Exit value : " + theExitValue );
    }
    catch ( Exception theError ) {
      Log.logError( this, "Unable to run command : " + theCommand );
      Log.logError( theError );
    }
    finally {
      // close down the stream reader objects
      if ( theBufferedInputReader != null ) {
        try {
          theBufferedInputReader.close( );
        }
        catch ( IOException e ) {
          Log.logError( this, e );
        }
      }
      if ( theBufferedErrorReader != null ) {
        try {
          theBufferedErrorReader.close( );
        }
        catch ( IOException e ) {
          Log.logError( this, e );
        }
      }
      // An asynchronous process is left to run to its end.
      if ( theProcess != null && !isAsync ) {
        // For a synchronous run that reached waitFor the process has already ended; destroy
        // matters when an exception cut the run short.
        theProcess.destroy( );
      }
    }

    Log.logInform( this, "done runCommand( )" );

    return theExitValue;
  }

  /**
   * Method getStdOutput
   * 
   * @return String
   */
  public String getStdOutput( ) {
    return myStdOutput.toString( );
  }

  public String getStdError( ) {
    return myStdError.toString( );
  }

  public String toString( ) {

    // Lays out both outputs under dashed banners; no separator follows the standard output, so the
    // second banner starts on its last line.
    String aLineSep = System.getProperty( "line.separator" );
    StringBuffer theBuffer = new StringBuffer( );

    theBuffer.append( aLineSep );
    theBuffer.append( "---------------------------" );
    theBuffer.append( aLineSep );
    theBuffer.append( "The Process Standard Output" );
    theBuffer.append( aLineSep );
    theBuffer.append( "---------------------------" );
    theBuffer.append( aLineSep );
    theBuffer.append( getStdOutput( ) );

    theBuffer.append( "---------------------------" );
    theBuffer.append( aLineSep );
    theBuffer.append( "The Process Error Output" );
    theBuffer.append( aLineSep );
    theBuffer.append( "---------------------------" );
    theBuffer.append( aLineSep );

    theBuffer.append( getStdError( ) );

    return theBuffer.toString( );
  }

  public static void main( String[] theUserArgs ) {
    try
    {
    	Log.init( UCF.createStartupLog( "FssShell.log", "shell", true ) );
		Log.setSeverityLevel( 15 );
    } 
    catch ( Exception e )
    {
    	// A log setup failure is only printed to the console; the command still runs.
    	System.out.println( "Exception creating logfile" ); 
    	System.out.println( e ); 
    }
    
    // Reads the command from the -c value and asynchronous mode from the -a flag; the exit value
    // and output are not printed.
    Arguments theArgs = new Arguments( "a:c" );
    theArgs.setArgs( theUserArgs );

    String theCommand = theArgs.getString( "-c" );
    boolean isAsync = theArgs.hasFlag( "-a" );

    DctmRuntime theRunner = new DctmRuntime( );
    theRunner.runCommand( theCommand, isAsync );
  }

  private StringBuffer myStdOutput;

  private StringBuffer myStdError;

	
}

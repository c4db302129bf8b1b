package com.seldevia.uc.impl;

import com.seldevia.app.common.util.logging.Log;

public class ShutdownUCF
{
	public static void main( String[] theArgs )
	{
		try
		{
			Log.init( UCF.createStartupLog( "UCFShutdown.log", "UCFShutdown", false ) );
			Log.setSeverityLevel( UCF.getLoggingLevel() );
			
			// The kernel must be started before UCF.shutdown can create the shutdown task.
			UCF.start( theArgs );
			Log.logDebug( "ShutdownUCF: About to shutdown UCF instance" );

			String theAddr = "localhost";

			if( ( theArgs != null ) && ( theArgs.length >= 1 ) )
			{	
				theAddr = theArgs[ 0 ];
			}
			
		    Log.logDebug( "ShutdownUCF: Shutting down ucf instance on host : " + theAddr );

		    String theWaitTime = "1000";
		    
		    // A wait time is read only when exactly two arguments are given; any other count keeps
		    // the 1000 default.
		    if( theArgs.length == 2 )
		    {
		        theWaitTime = theArgs[1];
		    }
		    
		    Log.logDebug( "ShutdownUCF: Using wait time of : " + theWaitTime );
		    
		    UCF.shutdown( theAddr, theWaitTime );
			Log.logDebug( "ShutdownUCF: Completed shutdown" );
			
			// UCF.stop ends the JVM, so it must stay the last step.
			UCF.stop();
		} catch ( Exception theError ) {
			theError.printStackTrace(System.out);
			Log.logDebug("Unable to stop framework");
			Log.logDebug(theError);
		}
	
	}
}

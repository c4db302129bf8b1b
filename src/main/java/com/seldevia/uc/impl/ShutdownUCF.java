package com.seldevia.uc.impl;

import com.seldevia.app.common.util.logging.Log;

import java.util.Vector;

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

			// The -D arguments are properties for UCF.start; the host and wait time are the others.
			Vector theValues = new Vector();
			for( int i = 0; i < theArgs.length; i++ )
				if( !theArgs[ i ].startsWith( "-D" ) )
					theValues.addElement( theArgs[ i ] );

			if( theValues.size() >= 1 )
			{	
				theAddr = (String) theValues.elementAt( 0 );
			}
			
		    Log.logDebug( "ShutdownUCF: Shutting down ucf instance on host : " + theAddr );

		    String theWaitTime = "1000";
		    
		    // A wait time is read only when exactly two such arguments are given; any other count
		    // keeps the 1000 default.
		    if( theValues.size() == 2 )
		    {
		        theWaitTime = (String) theValues.elementAt( 1 );
		    }
		    
		    Log.logDebug( "ShutdownUCF: Using wait time of : " + theWaitTime );
		    
		    UCF.shutdown( theAddr, theWaitTime );
			Log.logDebug( "ShutdownUCF: Completed shutdown" );
			
			// UCF.stop ends the JVM, so it must stay the last step.
			UCF.stop();
		} catch ( Exception theError ) {
			theError.printStackTrace(System.out);
			Log.logError("Unable to stop framework");
			Log.logError(theError);
			System.exit( 1 );
		}
	
	}
}

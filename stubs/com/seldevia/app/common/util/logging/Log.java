/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.util.logging;

import com.seldevia.app.common.util.TimeKeeper;

/**
 * Static log front. A message is written to the logger set by init when its severity is at or
 * below the current level; with no logger nothing is written.
 */
public class Log
{
    public static final int SYSTEM = 1;
    public static final int FATAL_ERROR = 2;
    public static final int ERROR = 6;
    public static final int WARNING = 9;
    public static final int DEBUG = 12;
    public static final int VERBOSE_DEBUG = 13;
    public static final int INFORM = 15;
    public static final int TIMING = 16;

    private static ILogger ourLogger;
    private static int ourSeverityLevel = INFORM;

    private Log() {}

    public static void init( ILogger theLogger )
    {
        ourLogger = theLogger;
    }

    public static void setSeverityLevel( int theLevel )
    {
        ourSeverityLevel = theLevel;
    }

    public static int getSeverityLevel()
    {
        return ourSeverityLevel;
    }

    private static synchronized void write( Object theSource, Object theMessage, int theSeverity )
    {
        if ( ( ourLogger == null ) || ( theSeverity > ourSeverityLevel ) )
            return;
        try
        {
            ourLogger.write( theSource, theMessage, theSeverity );
        }
        catch ( Exception theError )
        {
            System.err.println( "Log: unable to write message: " + theError );
        }
    }

    public static void logSystem( Object theMessage ) { write( null, theMessage, SYSTEM ); }
    public static void logSystem( Object theSource, Object theMessage ) { write( theSource, theMessage, SYSTEM ); }
    public static void logFatalError( Object theMessage ) { write( null, theMessage, FATAL_ERROR ); }
    public static void logFatalError( Object theSource, Object theMessage ) { write( theSource, theMessage, FATAL_ERROR ); }
    public static void logError( Object theMessage ) { write( null, theMessage, ERROR ); }
    public static void logError( Object theSource, Object theMessage ) { write( theSource, theMessage, ERROR ); }
    public static void logWarning( Object theMessage ) { write( null, theMessage, WARNING ); }
    public static void logWarning( Object theSource, Object theMessage ) { write( theSource, theMessage, WARNING ); }
    public static void logDebug( Object theMessage ) { write( null, theMessage, DEBUG ); }
    public static void logDebug( Object theSource, Object theMessage ) { write( theSource, theMessage, DEBUG ); }
    public static void logVerboseDebug( Object theMessage ) { write( null, theMessage, VERBOSE_DEBUG ); }
    public static void logVerboseDebug( Object theSource, Object theMessage ) { write( theSource, theMessage, VERBOSE_DEBUG ); }
    public static void logInform( Object theMessage ) { write( null, theMessage, INFORM ); }
    public static void logInform( Object theSource, Object theMessage ) { write( theSource, theMessage, INFORM ); }

    public static void logTiming( Object theSource, Object theMessage )
    {
        write( theSource, theMessage, TIMING );
    }

    public static void logStartTiming( String theGroup, String theName )
    {
        TimeKeeper.start( theGroup, theName );
        logTiming( theGroup, "start " + theName );
    }

    public static void logEndTiming( String theGroup, String theName )
    {
        long theElapsed = TimeKeeper.stop( theGroup, theName );
        logTiming( theGroup, "end " + theName + " : " + theElapsed + " ms" );
    }

    /**
     * Writes the elapsed time of every finished timing of the group, then forgets the group.
     */
    public static void outputTimingInformation( String theGroup )
    {
        TimeKeeper.output( theGroup );
    }
}

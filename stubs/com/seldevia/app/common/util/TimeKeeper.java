/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.util;

import com.seldevia.app.common.util.logging.Log;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds named timings by group: the start time of a running timing, the elapsed time of a
 * finished one.
 */
public class TimeKeeper
{
    private static Hashtable ourGroups = new Hashtable();

    private TimeKeeper() {}

    private static synchronized Hashtable getGroup( String theGroup )
    {
        Hashtable theTimings = (Hashtable) ourGroups.get( theGroup );
        if ( theTimings == null )
        {
            theTimings = new Hashtable();
            ourGroups.put( theGroup, theTimings );
        }
        return theTimings;
    }

    public static void start( String theGroup, String theName )
    {
        getGroup( theGroup ).put( theName, new long[] { System.currentTimeMillis(), -1 } );
    }

    /**
     * @return the elapsed milliseconds, or -1 for a timing never started
     */
    public static long stop( String theGroup, String theName )
    {
        long[] theTiming = (long[]) getGroup( theGroup ).get( theName );
        if ( theTiming == null )
            return -1;
        theTiming[1] = System.currentTimeMillis() - theTiming[0];
        return theTiming[1];
    }

    public static synchronized void output( String theGroup )
    {
        Hashtable theTimings = (Hashtable) ourGroups.remove( theGroup );
        if ( theTimings == null )
            return;
        Enumeration theNames = theTimings.keys();
        while ( theNames.hasMoreElements() )
        {
            String theName = (String) theNames.nextElement();
            long[] theTiming = (long[]) theTimings.get( theName );
            String theState = ( theTiming[1] < 0 ) ? "still running" : theTiming[1] + " ms";
            Log.logTiming( theGroup, theName + " : " + theState );
        }
    }

    /**
     * Writes every timing still held, then forgets them all.
     */
    public static synchronized void dump()
    {
        Enumeration theGroups = ourGroups.keys();
        while ( theGroups.hasMoreElements() )
        {
            output( (String) theGroups.nextElement() );
        }
    }
}

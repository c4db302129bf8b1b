/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.util;

public class OSAnalyzer
{
    private OSAnalyzer() {}

    /**
     * @param theOSName the value of the os.name system property
     */
    public static boolean isMacOSX( String theOSName )
    {
        return ( theOSName != null ) && theOSName.toLowerCase().startsWith( "mac os x" );
    }
}

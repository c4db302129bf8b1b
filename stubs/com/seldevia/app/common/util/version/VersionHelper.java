/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.util.version;

public class VersionHelper
{
    private VersionHelper() {}

    /**
     * @return the Implementation-Version of the class's package, or "Unknown"
     */
    public static String getVersion( Class theClass )
    {
        Package thePackage = theClass.getPackage();
        String theVersion = ( thePackage == null ) ? null : thePackage.getImplementationVersion();
        return ( theVersion == null ) ? "Unknown" : theVersion;
    }
}

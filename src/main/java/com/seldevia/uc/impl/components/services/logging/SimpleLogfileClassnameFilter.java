/*
 * Decides whether a log entry's classname may be written, by checking it against a list of
 * prefixes read at construction from the colon-separated "prefixes" property, e.g. "Foo:Bar"
 * accepts "FooService" and rejects "Baz". With no prefixes every classname is accepted.
 * SimpleFileLoggingServiceImpl calls accept for each entry that names a source.
 */
package com.seldevia.uc.impl.components.services.logging;

import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.impl.components.BaseComponentImpl;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class SimpleLogfileClassnameFilter extends BaseComponentImpl implements IClassnameFilter {
    private Vector myPrefixes;

    public SimpleLogfileClassnameFilter() {
        setComponentId("LogfileClassnameFilter");
        myPrefixes = new Vector();
        // The config may be null when none is bound to this id, and then the list stays empty and
        // everything is accepted.
        IComponentConfig theConfig = getConfig();
        if (theConfig != null) {
            // get the prefixes that we're filtering for
            String thePrefixesStr = theConfig.getPropertyValue("prefixes");
            if (thePrefixesStr != null) {
                StringTokenizer thePrefixes = new StringTokenizer(thePrefixesStr, ":");
                while (thePrefixes.hasMoreTokens()) {
                    String theToken = thePrefixes.nextToken();
                    addPrefix(theToken);
                }
            }
        }
    }

    public boolean accept(String theClassname) {
        boolean isAccepting = false;
        if (myPrefixes != null && myPrefixes.size() > 0) {
            Enumeration theStrings = myPrefixes.elements();
            while (theStrings.hasMoreElements()) {
                String thePrefix = (String) theStrings.nextElement();
                // Matching is case-sensitive and stops at the first prefix that matches.
                if (theClassname.startsWith(thePrefix)) {
                    isAccepting = true;
                    break;
                }
            }
        } else {
            // assume we accept if there are no prefixes
            isAccepting = true;
        }
        return isAccepting;
    }

    public void addPrefix(String thePrefix) {
        // Null and empty prefixes are ignored, since an empty prefix would match every classname.
        if (thePrefix != null && thePrefix.length() > 0) {
            myPrefixes.addElement(thePrefix);
        }
    }
}

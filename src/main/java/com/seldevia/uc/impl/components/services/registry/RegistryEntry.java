/*
 * Holds one registry record, which is an id, a persistence flag and a value, and converts it to
 * and from colon-separated text. toString writes id:persistent:value and setData reads that form
 * back, so the String constructor can rebuild an entry from printed text. A value that comes from
 * parsing is a String.
 */
package com.seldevia.uc.impl.components.services.registry;

import java.io.Serializable;
import java.util.StringTokenizer;

public class RegistryEntry implements Serializable
{

    public RegistryEntry()
    {
    }

    public RegistryEntry(String theData)
    {
        setData(theData);
    }

    public RegistryEntry(String theId, boolean isPersistent, Object theValue)
    {
        myId = theId;
        myEntryIsPersistent = isPersistent;
        myValue = theValue;
    }

    public String getId()
    {
        return myId;
    }

    public Object getValue()
    {
        return myValue;
    }

    public void setId(String theId)
    {
        myId = theId;
    }

    public void setValue(Object theValue)
    {
        myValue = theValue;
    }

    public void setPersistent(boolean isPersistent)
    {
        myEntryIsPersistent = isPersistent;
    }

    public boolean isPersistent()
    {
        return myEntryIsPersistent;
    }

    public String toString()
    {
        return new StringBuffer().append(myId).append(":")
                        .append(myEntryIsPersistent).append(":")
                        .append(myValue).toString();
    }

    // Parses data in the form "id:persistent:value"
    public void setData(String theData)
    {
        // StringTokenizer skips empty tokens, so "a::x" makes "x" the flag (false) and leaves the
        // value unset. A value containing ':' keeps only the part before its first colon.
        StringTokenizer theTokens = new StringTokenizer(theData, ":");

        // Each missing token leaves its field unchanged, so an empty string changes nothing.
        if (theTokens.hasMoreTokens()) {
            myId = theTokens.nextToken();
        }

        if (theTokens.hasMoreTokens()) {
            // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" parse
            // as false.
            myEntryIsPersistent = Boolean.valueOf(theTokens.nextToken())
                            .booleanValue();
        }

        if (theTokens.hasMoreTokens()) {
            myValue = theTokens.nextToken();
        }
    }

    private String  myId;

    private boolean myEntryIsPersistent;

    private Object  myValue;

}

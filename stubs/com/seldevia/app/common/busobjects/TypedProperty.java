/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.busobjects;

import java.io.Serializable;

/**
 * The value of a configuration property. Serializable, since configurations travel over RPC.
 */
public class TypedProperty implements Serializable
{
    private String myValue;

    public TypedProperty( String theValue )
    {
        myValue = theValue;
    }

    public String getValue()
    {
        return myValue;
    }

    public String toString()
    {
        return myValue;
    }
}

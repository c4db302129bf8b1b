/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.util;

/**
 * A command-line argument: a flag (given or not) or an option that takes a value, or several.
 */
public class Argument
{
    private String myName;
    private String myDescription = "";
    private boolean myArgumentIsFlag;
    private boolean myArgumentAllowsMultipleValues;

    public Argument( String theName )
    {
        myName = theName;
    }

    public String getName()
    {
        return myName;
    }

    public String getDescription()
    {
        return myDescription;
    }

    public void setDescription( String theDescription )
    {
        myDescription = theDescription;
    }

    public boolean isFlag()
    {
        return myArgumentIsFlag;
    }

    public void setIsFlag( boolean isFlag )
    {
        myArgumentIsFlag = isFlag;
    }

    public boolean isAllowedMultipleValues()
    {
        return myArgumentAllowsMultipleValues;
    }

    public void setAllowedMultipleValues( boolean isAllowed )
    {
        myArgumentAllowsMultipleValues = isAllowed;
    }
}

/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

/**
 * Thrown when the user's answer can't be used.
 */
public class UserInterfaceException extends Exception
{
    public UserInterfaceException( String theMessage )
    {
        super( theMessage );
    }
}

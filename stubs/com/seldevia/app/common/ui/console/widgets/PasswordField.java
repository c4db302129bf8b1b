/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

import java.io.Console;
import java.io.IOException;

/**
 * Reads a password, without echo where the process has a console.
 */
public class PasswordField
{
    public String getPassword( String thePrompt ) throws IOException
    {
        Console theConsole = System.console();
        if ( theConsole == null )
        {
            CommandLineUtils.display( thePrompt );
            return CommandLineUtils.readLine();
        }
        char[] thePassword = theConsole.readPassword( "%s", thePrompt );
        return ( thePassword == null ) ? null : new String( thePassword );
    }
}

/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

import com.seldevia.app.common.ui.console.util.Argument;
import com.seldevia.app.common.ui.console.util.Arguments;

import java.util.Vector;

/**
 * A command's name and the arguments it takes, each with its description.
 */
public class ManualPage
{
    private String myCommandName = "";
    private Arguments myArguments = new Arguments();

    public void setCommandName( String theName )
    {
        myCommandName = theName;
    }

    public void setValidArguments( Arguments theArguments )
    {
        myArguments = theArguments;
    }

    public String toString()
    {
        String aNewLine = System.lineSeparator();
        StringBuffer thePage = new StringBuffer( "NAME" ).append( aNewLine );
        thePage.append( "    " ).append( myCommandName ).append( aNewLine ).append( aNewLine );
        thePage.append( "ARGUMENTS" ).append( aNewLine );
        Vector theArguments = myArguments.getArguments();
        for ( int i = 0; i < theArguments.size(); i++ )
        {
            Argument theArgument = (Argument) theArguments.elementAt( i );
            thePage.append( "    " ).append( theArgument.getName() );
            if ( !theArgument.isFlag() )
                thePage.append( theArgument.isAllowedMultipleValues() ? " <value> ..." : " <value>" );
            thePage.append( aNewLine );
            if ( theArgument.getDescription().length() > 0 )
                thePage.append( "        " ).append( theArgument.getDescription() ).append( aNewLine );
        }
        return thePage.toString();
    }
}

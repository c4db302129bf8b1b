/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Console output, and input through one reader shared by every widget. At the end of input a
 * prompt answers null.
 */
public class CommandLineUtils
{
    private static InputStream ourInput;
    private static BufferedReader ourReader;

    private CommandLineUtils() {}

    /**
     * @return the next line typed, or null at the end of input
     */
    static synchronized String readLine()
    {
        // A new reader is made when System.in has been replaced.
        if ( ourInput != System.in )
        {
            ourInput = System.in;
            ourReader = new BufferedReader( new InputStreamReader( ourInput ) );
        }
        try
        {
            return ourReader.readLine();
        }
        catch ( IOException theError )
        {
            return null;
        }
    }

    public static void displayLine()
    {
        System.out.println();
    }

    public static void displayLine( Object theObject )
    {
        System.out.println( theObject );
    }

    public static void display( Object theObject )
    {
        System.out.print( theObject );
        System.out.flush();
    }

    /**
     * @return the answer, or null for an empty answer
     */
    public static String prompt( String theText )
    {
        return prompt( theText, null );
    }

    /**
     * @return the answer, or the default for an empty answer
     */
    public static String prompt( String theText, String theDefault )
    {
        StringBuffer thePrompt = new StringBuffer( theText );
        if ( ( theDefault != null ) && ( theDefault.length() > 0 ) )
            thePrompt.append( " [" ).append( theDefault ).append( "]" );
        if ( !theText.endsWith( " " ) )
            thePrompt.append( ": " );
        display( thePrompt );

        String theAnswer = readLine();
        if ( theAnswer == null )
            return null;
        theAnswer = theAnswer.trim();
        return ( theAnswer.length() == 0 ) ? theDefault : theAnswer;
    }
}

/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.util;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The registered arguments of a command and the values given for them. Tokens that name no
 * registered argument are skipped; an option takes the next token as its value unless that token
 * is itself a registered name.
 */
public class Arguments
{
    private Vector myArguments = new Vector();
    private Hashtable myGivenValues = new Hashtable();

    public Arguments()
    {
    }

    /**
     * @param theNames colon-separated names, each registered as "-name"
     */
    public Arguments( String theNames )
    {
        StringTokenizer theTokens = new StringTokenizer( theNames, ":" );
        while ( theTokens.hasMoreTokens() )
        {
            registerArgument( new Argument( "-" + theTokens.nextToken() ) );
        }
    }

    public void registerArgument( Argument theArgument )
    {
        myArguments.addElement( theArgument );
    }

    public void registerOption( String theName )
    {
        registerOption( theName, false );
    }

    public void registerOption( String theName, boolean isAllowingMultipleValues )
    {
        Argument theArgument = new Argument( theName );
        theArgument.setAllowedMultipleValues( isAllowingMultipleValues );
        registerArgument( theArgument );
    }

    public void registerFlag( String theName )
    {
        Argument theArgument = new Argument( theName );
        theArgument.setIsFlag( true );
        registerArgument( theArgument );
    }

    /**
     * @return the registered arguments, in registration order
     */
    public Vector getArguments()
    {
        return myArguments;
    }

    private Argument getArgument( String theName )
    {
        for ( int i = 0; i < myArguments.size(); i++ )
        {
            Argument theArgument = (Argument) myArguments.elementAt( i );
            if ( theArgument.getName().equals( theName ) )
                return theArgument;
        }
        return null;
    }

    public void setArgs( String[] theArgs )
    {
        myGivenValues = new Hashtable();
        for ( int i = 0; ( theArgs != null ) && ( i < theArgs.length ); i++ )
        {
            Argument theArgument = getArgument( theArgs[i] );
            if ( theArgument == null )
                continue;

            Vector theValues = (Vector) myGivenValues.get( theArgument.getName() );
            if ( theValues == null )
            {
                theValues = new Vector();
                myGivenValues.put( theArgument.getName(), theValues );
            }
            if ( !theArgument.isFlag() && ( i + 1 < theArgs.length ) && ( getArgument( theArgs[i + 1] ) == null ) )
            {
                if ( !theArgument.isAllowedMultipleValues() )
                    theValues.removeAllElements();
                theValues.addElement( theArgs[++i] );
            }
        }
    }

    /**
     * @return true when the option was given with a value
     */
    public boolean hasOption( String theName )
    {
        Vector theValues = (Vector) myGivenValues.get( theName );
        return ( theValues != null ) && !theValues.isEmpty();
    }

    /**
     * @return true when the argument was given
     */
    public boolean hasFlag( String theName )
    {
        return myGivenValues.containsKey( theName );
    }

    public String getString( String theName )
    {
        String[] theValues = getStrings( theName );
        return ( theValues.length == 0 ) ? null : theValues[0];
    }

    public String[] getStrings( String theName )
    {
        Vector theValues = (Vector) myGivenValues.get( theName );
        String[] theStrings = new String[( theValues == null ) ? 0 : theValues.size()];
        if ( theValues != null )
            theValues.copyInto( theStrings );
        return theStrings;
    }
}

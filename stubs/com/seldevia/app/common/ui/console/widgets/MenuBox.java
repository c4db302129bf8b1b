/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

import java.util.Vector;

/**
 * A numbered menu. The selection is the chosen item's value, or its text where it has none.
 */
public class MenuBox
{
    private String myTitle = "";
    private String myPrompt = "";
    private String myDefault;
    private int myColumns = 1;
    private Vector myItems = new Vector();
    private Vector myValues = new Vector();

    public void setTitle( String theTitle )
    {
        myTitle = theTitle;
    }

    public void setPrompt( String thePrompt )
    {
        myPrompt = thePrompt;
    }

    public void setColumns( int theColumns )
    {
        myColumns = theColumns;
    }

    /**
     * @param theDefault the text of the item chosen by an empty answer
     */
    public void setDefault( String theDefault )
    {
        myDefault = theDefault;
    }

    public void addItem( String theText )
    {
        addItem( theText, theText );
    }

    public void addItem( String theText, Object theValue )
    {
        myItems.addElement( theText );
        myValues.addElement( theValue );
    }

    /**
     * @return the chosen value; for an empty answer the default's value, or null
     * @throws UserInterfaceException for an answer that names no item
     */
    public Object getSelection() throws UserInterfaceException
    {
        if ( myTitle.length() > 0 )
        {
            TextLabel theTitle = new TextLabel( myTitle );
            theTitle.setJustification( 1 );
            CommandLineUtils.displayLine( theTitle );
        }
        TextBox theBox = new TextBox();
        theBox.setColumns( myColumns );
        for ( int i = 0; i < myItems.size(); i++ )
            theBox.addLine( ( i + 1 ) + ") " + myItems.elementAt( i ) );
        CommandLineUtils.display( theBox );

        String theDefault = null;
        int theDefaultIndex = myItems.indexOf( myDefault );
        if ( theDefaultIndex >= 0 )
            theDefault = String.valueOf( theDefaultIndex + 1 );

        String theAnswer = CommandLineUtils.prompt( myPrompt, theDefault );
        if ( theAnswer == null )
            return null;
        try
        {
            return myValues.elementAt( Integer.parseInt( theAnswer ) - 1 );
        }
        catch ( Exception theError )
        {
            throw new UserInterfaceException( "Invalid selection : " + theAnswer );
        }
    }
}

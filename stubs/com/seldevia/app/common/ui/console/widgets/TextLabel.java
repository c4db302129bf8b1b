/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

/**
 * A line of text, justified left (0), centred (1) or right (2) on an 80-column console.
 */
public class TextLabel
{
    private static final int WIDTH = 80;

    private StringBuffer myText = new StringBuffer();
    private int myJustification;

    public TextLabel()
    {
    }

    public TextLabel( String theText )
    {
        myText.append( theText );
    }

    public void append( String theText )
    {
        myText.append( theText );
    }

    public void setJustification( int theJustification )
    {
        myJustification = theJustification;
    }

    public String toString()
    {
        int thePadding = Math.max( 0, WIDTH - myText.length() );
        if ( myJustification == 1 )
            thePadding = thePadding / 2;
        else if ( myJustification != 2 )
            thePadding = 0;
        return " ".repeat( thePadding ) + myText;
    }
}

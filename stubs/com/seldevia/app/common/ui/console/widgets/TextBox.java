/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

import java.util.Vector;

/**
 * Lines laid out in columns, filled row by row.
 */
public class TextBox
{
    private Vector myLines = new Vector();
    private int myColumns = 1;

    public void addLine( String theLine )
    {
        myLines.addElement( theLine );
    }

    public void setColumns( int theColumns )
    {
        myColumns = Math.max( 1, theColumns );
    }

    public String toString()
    {
        int theWidth = 0;
        for ( int i = 0; i < myLines.size(); i++ )
            theWidth = Math.max( theWidth, myLines.elementAt( i ).toString().length() );

        StringBuffer theText = new StringBuffer();
        for ( int i = 0; i < myLines.size(); i++ )
        {
            String theLine = myLines.elementAt( i ).toString();
            boolean isRowEnd = ( ( i + 1 ) % myColumns == 0 ) || ( i + 1 == myLines.size() );
            theText.append( theLine );
            if ( isRowEnd )
                theText.append( System.lineSeparator() );
            else
                theText.append( " ".repeat( theWidth - theLine.length() + 2 ) );
        }
        return theText.toString();
    }
}

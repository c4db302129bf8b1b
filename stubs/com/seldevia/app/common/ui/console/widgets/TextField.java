/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.ui.console.widgets;

/**
 * Prompts for one answer; an empty answer gives the default, or null.
 */
public class TextField
{
    private String myPrompt = "";
    private String myDefault;

    public void setPrompt( String thePrompt )
    {
        myPrompt = thePrompt;
    }

    public void setDefault( String theDefault )
    {
        myDefault = theDefault;
    }

    public String getResponse()
    {
        return getResponse( myPrompt );
    }

    public String getResponse( String thePrompt )
    {
        return CommandLineUtils.prompt( thePrompt, myDefault );
    }
}

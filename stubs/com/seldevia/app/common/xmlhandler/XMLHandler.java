/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.xmlhandler;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Parses an XML file through the handlers its elements name, and returns what the top handler
 * handed up.
 */
public class XMLHandler
{
    private ErrorHandler myErrorHandler;

    public void setErrorHandler( ErrorHandler theErrorHandler )
    {
        myErrorHandler = theErrorHandler;
    }

    public Object parse( File theFile ) throws Exception
    {
        SAXParserFactory theFactory = SAXParserFactory.newInstance();
        theFactory.setNamespaceAware( true );
        XMLReader theReader = theFactory.newSAXParser().getXMLReader();
        if ( myErrorHandler != null )
        {
            theReader.setErrorHandler( myErrorHandler );
        }

        BaseContentHandlerImpl theTopHandler = new BaseContentHandlerImpl();
        theTopHandler.takeOver( theReader, null, new org.xml.sax.helpers.AttributesImpl() );
        theReader.parse( new InputSource( theFile.toURI().toString() ) );
        return theTopHandler.getResult();
    }
}

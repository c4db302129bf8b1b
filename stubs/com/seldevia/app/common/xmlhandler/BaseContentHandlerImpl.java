/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.xmlhandler;

import com.seldevia.app.common.busobjects.TypedProperty;

import java.util.Hashtable;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX handler that takes over the reader for one element. On a start tag with a Handler
 * attribute it creates that class, hands it the reader, itself and the attributes, and makes it
 * the reader's content handler; a Properties element is collected the same way and handed back up
 * as a Hashtable of name -> TypedProperty.
 */
public class BaseContentHandlerImpl extends DefaultHandler
{
    public static final String HANDLER_ATTR = "Handler";
    public static final String PROPERTIES_ELEMENT = "Properties";

    private XMLReader myReader;
    private BaseContentHandlerImpl myPreviousHandler;
    private Properties myAttributes = new Properties();
    private Object myResult;

    /**
     * Takes over the reader for the element whose attributes are given.
     */
    protected void takeOver( XMLReader theReader, BaseContentHandlerImpl thePreviousHandler, Attributes theAttrs )
    {
        myReader = theReader;
        myPreviousHandler = thePreviousHandler;
        for ( int i = 0; i < theAttrs.getLength(); i++ )
        {
            myAttributes.setProperty( getName( theAttrs.getLocalName( i ), theAttrs.getQName( i ) ), theAttrs.getValue( i ) );
        }
        theReader.setContentHandler( this );
    }

    private static String getName( String theLocalName, String theQualifiedName )
    {
        return ( theLocalName == null || theLocalName.length() == 0 ) ? theQualifiedName : theLocalName;
    }

    public void startElement( String theNamespaceURI, String theLocalName, String theQualifiedName, Attributes theAttrs )
        throws SAXException
    {
        String theHandlerClass = theAttrs.getValue( HANDLER_ATTR );
        BaseContentHandlerImpl theHandler = null;
        if ( theHandlerClass != null )
        {
            try
            {
                theHandler = (BaseContentHandlerImpl) Class.forName( theHandlerClass ).newInstance();
            }
            catch ( Exception theError )
            {
                throw new SAXException( "Unable to create handler " + theHandlerClass, theError );
            }
        }
        else if ( PROPERTIES_ELEMENT.equals( getName( theLocalName, theQualifiedName ) ) )
        {
            theHandler = new PropertiesHandler();
        }

        if ( theHandler != null )
        {
            theHandler.takeOver( getReader(), this, theAttrs );
        }
    }

    public Properties getAttributeTable()
    {
        return myAttributes;
    }

    public XMLReader getReader()
    {
        return myReader;
    }

    public BaseContentHandlerImpl getPreviousHandler()
    {
        return myPreviousHandler;
    }

    /**
     * Receives what a nested handler built.
     */
    public void finishedProcessing( Object theObject )
    {
        myResult = theObject;
    }

    protected Object getResult()
    {
        return myResult;
    }

    /**
     * Collects the Name and Value of each Property element until the Properties element ends.
     */
    static class PropertiesHandler extends BaseContentHandlerImpl
    {
        private Hashtable myProperties = new Hashtable();

        public void startElement( String theNamespaceURI, String theLocalName, String theQualifiedName, Attributes theAttrs )
        {
            String theName = theAttrs.getValue( "Name" );
            String theValue = theAttrs.getValue( "Value" );
            if ( ( theName != null ) && ( theValue != null ) )
            {
                myProperties.put( theName, new TypedProperty( theValue ) );
            }
        }

        public void endElement( String theNamespaceURI, String theLocalName, String theQualifiedName )
        {
            if ( PROPERTIES_ELEMENT.equals( getName( theLocalName, theQualifiedName ) ) )
            {
                getReader().setContentHandler( getPreviousHandler() );
                getPreviousHandler().finishedProcessing( myProperties );
            }
        }
    }
}

/*
 * Logs each SAX warning, error and fatal error at the matching log level. None of the callbacks
 * rethrows, so these methods never abort the parse themselves.
 */
package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.app.common.util.logging.Log;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Logs warnings and errors reported while parsing configuration data.
 */
public class ConfigErrorHandler
    implements ErrorHandler
{
    public void warning(SAXParseException exception) throws SAXException 
    {
        Log.logWarning( this, exception );
    }

    public void error(SAXParseException exception) throws SAXException 
    {
        Log.logError( this, exception );
    }

    public void fatalError(SAXParseException exception) throws SAXException 
    {
        Log.logFatalError( this, exception );
    }
}

/*
 * Builds a ComponentVersionImpl when the ComponentVersion element ends. It reads the attributes
 * gathered by the base content handler and gives control back to the handler that invoked it. The
 * version comes from either one dotted BuildVersion attribute or four separate number attributes.
 * The result goes to the previous handler's finishedProcessing, where BaseConfigHandler stores it
 * on its configuration object.
 */
package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.app.common.xmlhandler.BaseContentHandlerImpl;
import com.seldevia.uc.impl.config.ComponentVersionImpl;

import java.util.Properties;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

/**
 * Responds to the ComponentVersion element for extracting version information.
 */
public class ComponentVersionHandler extends BaseContentHandlerImpl
{
    private final static String MAJOR_NO_ATTR = "MajorNumber";
    private final static String MINOR_NO_ATTR = "MinorNumber";
    private final static String MAINT_NO_ATTR = "MaintenanceNumber";
    private final static String BUILD_NO_ATTR = "BuildNumber";
    private final static String DATE_ATTR = "BuildDate";
    private final static String VERSION_ATTR = "BuildVersion";

    private final static String COMPONENT_VERSION_HANDLER = "ComponentVersion";

    /**
     * Gets the attributes and creates a ComponentVersion object.
     * Once created, the object is passed onto the parent handler
     * that invoked this handler.
     * 
     * @param theNamespaceURI
     * @param theLocalName
     * @param theQualifiedName
     * @exception SAXException 
     */
    public void endElement( String theNamespaceURI,
                            String theLocalName, 
                            String theQualifiedName )
                            throws SAXException 
    {
        // The name match ignores case, so "componentversion" also triggers processing; other end
        // tags are ignored.
        if( theLocalName != null && theLocalName.equalsIgnoreCase( COMPONENT_VERSION_HANDLER ) )
        {
            Properties theAttrs = getAttributeTable(); 
            ComponentVersionImpl theVersion = new ComponentVersionImpl();

            // When BuildVersion is present it takes precedence, and the MajorNumber, MinorNumber,
            // MaintenanceNumber and BuildNumber attributes are not read at all.
            String theBuildVersion = theAttrs.getProperty( VERSION_ATTR );
            
            if( theBuildVersion != null )
            {
                StringTokenizer theTokenizer = new StringTokenizer( theBuildVersion, "." );
                
                // With fewer than four parts, nextToken throws and the remaining fields stay
                // unset; for example, "2.1" sets only major and minor.
                try
                {
                    theVersion.setMajorNumber( theTokenizer.nextToken() );
                    theVersion.setMinorNumber( theTokenizer.nextToken() );
                    theVersion.setMaintenanceNumber( theTokenizer.nextToken() );
                    theVersion.setBuildNumber( theTokenizer.nextToken() );
                }
                catch( Exception theError )
                {
                    // The error is logged as a warning only, so a partial version still reaches
                    // the parent.
                    Log.logWarning( this, theError );
                }
            }
            else
            {
                theVersion.setMajorNumber( theAttrs.getProperty( MAJOR_NO_ATTR ) );
                theVersion.setMinorNumber( theAttrs.getProperty( MINOR_NO_ATTR ) );
                theVersion.setMaintenanceNumber( theAttrs.getProperty( MAINT_NO_ATTR ) );
                theVersion.setBuildNumber( theAttrs.getProperty( BUILD_NO_ATTR ) );
            }
            // The build date is taken in both branches.
            theVersion.setDate( theAttrs.getProperty( DATE_ATTR ) );

            // The reader must be switched back before notifying the parent, so later SAX events go
            // to the parent handler.
            getReader().setContentHandler( getPreviousHandler() );
            getPreviousHandler().finishedProcessing( theVersion );
        }
    }

}

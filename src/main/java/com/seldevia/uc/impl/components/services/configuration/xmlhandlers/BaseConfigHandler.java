package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.app.common.xmlhandler.BaseContentHandlerImpl;
import com.seldevia.uc.framework.config.IComponentVersion;
import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.ComponentVersionImpl;

import java.util.Hashtable;
import java.util.Properties;

import org.xml.sax.SAXException;

/**
 * Base class for processing component, service, task, result, factory, an context
 * configuration data.
 */
public abstract class BaseConfigHandler extends BaseContentHandlerImpl
{
    /**
     * Attribute names are looked up exactly as written, since Properties keys are case-sensitive.
     * An attribute missing from the element reaches its setter as null.
     */
    public static final String ID_ATTR = "ID";
    public static final String CLASS_NAME_ATTR = "ClassName";
    public static final String DESCRIPTION_ATTR = "Description";
    public static final String IS_ESSENTIAL_CONFIG_ATTR = "EssentialComponent";
    public static final String BUILD_VERSION_ATTR = "BuildVersion";
    public static final String BUILD_DATE_ATTR = "BuildDate";

    /**
     * @return The name of this handler
     */
    public abstract String getHandlerName();

    /**
     * @return The configuration object to set data for
     */
    public abstract BaseConfigurationImpl getConfigurationObject();

    /**
     * Process the attributes for him configuration and delegate those to the
     * configuration object
     * 
     * @param theNamespaceURI
     * @param theLocalName
     * @param theQualifiedName
     * @exception SAXException 
     */
    public void endElement(String theNamespaceURI, String theLocalName, String theQualifiedName)
            throws SAXException 
    {
        // Only the end tag of this handler's own element, matched case-insensitively on the local
        // name, finishes it. End tags of nested elements are ignored here.
        if( theLocalName != null && theLocalName.equalsIgnoreCase( getHandlerName() ) )
        {
            Properties theAttrs = getAttributeTable();
            BaseConfigurationImpl theConfigObject = getConfigurationObject();

            theConfigObject.setId( theAttrs.getProperty(ID_ATTR) );
            theConfigObject.setImplementationClassName( theAttrs.getProperty(CLASS_NAME_ATTR) );
            theConfigObject.setIsEssentialComponent( theAttrs.getProperty(IS_ESSENTIAL_CONFIG_ATTR) );
            theConfigObject.setDescription( theAttrs.getProperty(DESCRIPTION_ATTR) );
            theConfigObject.setBuildVersion( theAttrs.getProperty(BUILD_VERSION_ATTR) );
            theConfigObject.setBuildDate( theAttrs.getProperty(BUILD_DATE_ATTR) );

            // Control goes back to the parent handler before the result is passed up, so the
            // parent handles the rest of the document.
            getReader().setContentHandler( getPreviousHandler() );
            getPreviousHandler().finishedProcessing( theConfigObject );
        }
    }

    /**
     * This is where the component version is received when finished processing.
     * 
     * @param theObject
     */
    public void finishedProcessing(Object theObject)
    {
        BaseConfigurationImpl theConfigObject = getConfigurationObject();

        // Results from nested handlers arrive here. A version is cast to ComponentVersionImpl, so
        // any other IComponentVersion implementation throws ClassCastException. Any object other
        // than a version or a Hashtable is ignored.
        if( theObject instanceof IComponentVersion )
        {
            theConfigObject.setComponentVersion( (ComponentVersionImpl)theObject );
        }
        else if( theObject instanceof Hashtable )
        {
            theConfigObject.setProperties( (Hashtable)theObject );
        }
    }
}

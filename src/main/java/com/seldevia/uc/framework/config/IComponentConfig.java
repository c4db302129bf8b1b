package com.seldevia.uc.framework.config;

import com.seldevia.app.common.busobjects.TypedProperty;

import java.io.File;
import java.util.Enumeration;

/**
 * All configuration objects would need to inherit from this interface.
 */
public interface IComponentConfig
{

    String getId();

    /**
     * This method returns the file associated with this configuration object.
     *
     * @return The file associated with this configuration object.
     */
    File getFile();

    String getDescription();

    /**
     * Gives the version split into parts, unlike getBuildVersion's single string.
     */
    IComponentVersion getComponentVersion();

    String getImplementationReference();

    /**
     * This will return the value of a property in this configuration object.
     *
     * @param theName The property to return.
     *
     * @return The property value.
     */
    String getPropertyValue( String theName );

    /**
     * This will return the property keys stored in this configuration object.
     *
     * @return The property keys.
     */
    Enumeration getPropertyKeys();

    IFactoryConfig getFactoryConfiguration();

    /**
     * Overwrites the value returned by getFactoryConfiguration.
     */
    void setFactoryConfiguration( IFactoryConfig theFactory );

    String getBuildVersion();

    String getBuildDate();

	boolean isEssentialComponent();

	Enumeration getProperties();

	/**
	 * Returns the typed property object for the name, whereas getPropertyValue returns only a
	 * String.
	 */
	TypedProperty getProperty( String theName );

}

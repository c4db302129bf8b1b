package com.seldevia.uc.framework.components.services.event;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This interface is used as a mechanism for passing context data about the
 * state of a framework and/or environment for storing context data about an
 * event that is being processed.
 *
 */
public interface IEventContext
{

    /**
     * This method is used to set a property into the event context.
     *
     * @param theName The name of the property.
     * @param theValue The value of the property.
     */
    void setProperty( String theName, Object theValue );

    /**
     * This method is used to retrieve a property from the event context.
     *
     * @param theName The name of the property to retrieve.
     *
     * @return The value of the property.
     */
    Object getProperty( String theName );

    /**
     * This method is used to retrieve all of properties that are currently set in
     * the event context.
     *
     * @return A hashtable of all of the properties in the event context.
     */
    Hashtable getProperties();

    /**
     * This method retrieves a string representation of a property value, given the
     * name, from the context.  If the property is an object, then getProperty(...)
     * should be used.
     *
     * @param theName The name of the string property to retrieve.
     *
     * @return The value of the string property.
     */
    String getString( String theName );

    /**
     * This method is used to retrieve all of the property names that are set in
     * this context.
     *
     * @return The names of all of the properties that are set in this context.
     */
    Enumeration getPropertyNames();

    /**
     * This method is used to retrieve all of the property values that are set in
     * this context.
     *
     * @return All of the property values that are set in this context.
     */
    Enumeration getPropertyValues();

}

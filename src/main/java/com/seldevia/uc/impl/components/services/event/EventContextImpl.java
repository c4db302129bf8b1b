package com.seldevia.uc.impl.components.services.event;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.event.IEventContext;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents the base event context handler
 * for events.
 * <p>
 * These event contexts can be interrogated by event listeners.
 */
public class EventContextImpl 
    implements IEventContext 
{
    /**
     * Hashtable rejects null names and values, and each call on it is synchronized.
     */
    private Hashtable myProperties;

    /**
     * Constructor
     */
    public EventContextImpl()
    {
        myProperties = new Hashtable();
    }
    
    /**
     * Sets a property in the context
     * 
     * @param theName The name of the property
     * @param theValue The value of the property
     */
    public void setProperty(String theName, Object theValue)
    {
        // The old value is removed before the put. If the put then fails, the name ends up with no
        // value at all.
        if( myProperties.containsKey( theName ) )
        {
            myProperties.remove( theName );
        }
        try
        {
            // A null name or value makes the put throw NullPointerException. It is logged, not
            // passed to the caller.
            myProperties.put(theName, theValue);
        }
        catch(Exception theError)
        {
            Log.logError(this, "Unable to add property to bag : " + theName + " = " + theValue );
            Log.logError(theError);
        }
    }

    /**
     * Gets a prperty in the context
     * 
     * @param theName The name of the property to get
     * @return The OBject stored at the named property
     */
    public Object getProperty(String theName)
    {
        return myProperties.get(theName);
    }

    /**
     * Gets all properties
     * 
     * @return A hashtable with all properties stored in it
     */
    public Hashtable getProperties()
    {
        // This returns the live table, so changes made through it show up in this context.
        return myProperties;
    }

    /**
     * Gets a String for the specified property name
     * 
     * @param theName The name of the property
     * @return The property value as a String
     */
    public String getString(String theName)
    {
        // This throws ClassCastException if the stored value is not a String.
        return (String)getProperty(theName);
    }

    /**
     * Gets all property names
     * 
     * @return An Enumeration with all the property names
     */
    public Enumeration getPropertyNames()
    {
        return myProperties.keys();
    }

    /**
     * Gets all property values
     * 
     * @return An Enumeration with all the property values
     */
    public Enumeration getPropertyValues()
    {
        return myProperties.elements();
    }
}

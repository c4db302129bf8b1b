package com.seldevia.uc.impl.components.services.event;

import com.seldevia.uc.framework.components.services.event.IEvent;
import com.seldevia.uc.framework.components.services.event.IEventContext;

/**
 * This class represents the base event object
 * to be passed about in the Documentum Content Transfer 
 * framework.
 * <p>
 * Events are published to the EventService via its
 * publish() method.
 */
public class BaseEventImpl
    implements IEvent 
{
    /**
     * The ID and type are stored in this context, under the ID and TYPE keys, rather than in
     * fields. Replacing the context replaces them too, and they travel with its properties when
     * published remotely.
     */
    private IEventContext myContext;
    
    /** Key for getting and setting the event ID */
    public static final String EVENT_ID_KEY = "ID";
    
    /** Key for getting and setting the event type */
    public static final String EVENT_TYPE_KEY = "TYPE";
    
    /**
     * Constructor
     */
    public BaseEventImpl()
    {
        myContext = new EventContextImpl();
    }
    
    /**
     * @param theId The ID to set
     */
    public void setId(String theId)
    {
        myContext.setProperty( EVENT_ID_KEY, theId );
    }

    /**
     * @param theType The type of event to set
     */
    public void setType(String theType)
    {
        myContext.setProperty( EVENT_TYPE_KEY, theType );
    }

    /**
     * @return The event's ID
     */
    public String getId()
    {
        // The cast throws ClassCastException if something other than a String was stored under
        // this key through the context.
        return (String)myContext.getProperty( EVENT_ID_KEY );
    }

    /**
     * @return The type of event
     */
    public String getType()
    {
        return (String)myContext.getProperty( EVENT_TYPE_KEY );
    }

    /**
     * Sets an event context
     * 
     * @param theContext The context to set
     */
    public void setContext(IEventContext theContext)
    {
        myContext = theContext;
    }

    /**
     * Gets an event's context
     * 
     * @return The event's context
     */
    public IEventContext getContext()
    {
        // A null context, set through setContext, is replaced lazily with an empty one. Earlier
        // properties are not restored.
        if( myContext == null )
            myContext = new EventContextImpl();
        return myContext;
    }
}

package com.seldevia.uc.impl.components.services.event;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.event.IEvent;
import com.seldevia.uc.framework.components.services.event.IEventHandler;

/**
 * This abstract implementation class should be the 
 * subclass for event handling.
 */
public abstract class ABaseHandlerImpl 
    implements IEventHandler
{
    /**
     * The subscriber ID must be non-null before subscribing, because the event service rejects
     * null IDs.
     */
    private String myId;
    private IEvent myEvent;

    /**
     * Constructor
     * 
     * @param theId The subscription ID
     */
    protected ABaseHandlerImpl(String theId)
    {
        myId = theId;
    }
    
    /**
     * Abstract method called for the implementation to process an event
     * 
     * @param theEvent The event being processed
     */
    public abstract void notify(IEvent theEvent);
    
    /**
     * Sets the subscriber ID
     * 
     * @param theId The subscriber ID
     */
    public void setSubscriberId(String theId)
    {
        myId = theId;
    }
    
    /**
     * Gets the subscriber ID
     * 
     * @return The subscriber ID
     */
    public String getSubscriberId()
    {
        return myId;
    }
    
    /**
     * Sets an event for processing
     * 
     * @param theEvent The event being processed
     */
    public void setEvent(IEvent theEvent)
    {
        myEvent = theEvent;
    }
    
    /**
     * Gets a handled event
     * 
     * @return The handled event
     */
    public IEvent getEvent()
    {
        return myEvent;
    }

    /**
     * Implementation of the Runnable interface for
     * multi-threaded processing and support.
     */
    public void run()
    {
        // setEvent must be called before the thread starts. With no event set, the call to getType
        // below throws NullPointerException.
        Log.logInform( this, "run( )" );
        
        IEvent theEvent = getEvent();

        Log.logVerboseDebug( this, "Starting event handler for event : " +
                theEvent.getType() );
        
        // This runs on the thread started by the event service, so the publisher does not wait for
        // it.
        notify( theEvent );
        
        Log.logInform( this, "done run( )" );
    }
}

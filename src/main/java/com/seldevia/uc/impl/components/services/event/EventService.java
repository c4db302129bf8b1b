package com.seldevia.uc.impl.components.services.event;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.event.IEvent;
import com.seldevia.uc.framework.components.services.event.IEventHandler;
import com.seldevia.uc.framework.components.services.event.IEventService;
import com.seldevia.uc.framework.components.services.event.RemotePublishEventException;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

/**
 * The EventService service provides methods 
 * for the events in Content Transfer between
 * components and other software.
 */
public class EventService
{
    /**
     * The implementation is looked up once and cached. While the kernel returns null, each call
     * tries the lookup again.
     */
    private static IEventService ourImpl = null;
    
    private static IEventService getImplementation()
    {
        if( ourImpl == null )
        {
            ourImpl = (IEventService)Kernel.getService( "EventService" );
        }
        return ourImpl;
    }

    /**
     * Publishes an event to the registered listeners
     * for the event
     * 
     * @param theEvent The event to fire
     */
    public static void publish(IEvent theEvent)
    {
        // With no service available, the event is dropped and only an error is logged. Nothing is
        // thrown.
        IEventService theService = getImplementation();

        if( theService == null )
        {
            Log.logError( "EventService.publish()", 
                    "No event service available" );
        }
        else
        {
            theService.publish( theEvent );
        }
    }

    /**
     * Send an event to a remote machine
     * 
     * @param theRemoteAddr The remote location
     * @param theEvent The event to fire
     * @exception RemotePublishEventException 
     */
    public static void publish( String theRemoteAddr, IEvent theEvent )
            throws RemotePublishEventException
    {
        // With no service available, this logs and returns without throwing
        // RemotePublishEventException. The caller cannot tell the event was not sent.
        IEventService theService = getImplementation();

        if( theService == null )
        {
            Log.logError( "EventService.publish( remote )", "No event service available" );
        }
        else
        {
            theService.publish( theRemoteAddr, theEvent );
        }
    }

    /**
     * Advertises an event for the specified ID
     * 
     * @param theEventId The ID of the event to advertise
     */
    public static void advertise(String theEventId)
    {
        // Like every method here, this logs an error and does nothing when the service cannot be
        // found.
        IEventService theService = getImplementation();

        if( theService == null )
        {
            Log.logError( "EventService.advertise()", 
                    "No event service available" );
        }
        else
        {
            theService.advertise( theEventId );
        }
    }

    /**
     * Removes the advertisement of an event
     * 
     * @param theEventId The ID of the event to stop advertising
     */
    public static void unAdvertise(String theEventId)
    {
        IEventService theService = getImplementation();

        if( theService == null )
        {
            Log.logError( "EventService.unAdvertise()", 
                    "No event service available" );
        }
        else
        {
            theService.unAdvertise( theEventId );
        }
    }
    
    /**
     * Subscribes to an event with an event handler object
     * 
     * @param theEventId The ID of the event
     * @param theEventHandler The handler to process the event
     */
    public static void subscribe(String theEventId, IEventHandler theEventHandler)
    {
        // Without a service, the subscription is dropped with an error logged, so the handler will
        // never be notified.
        IEventService theService = getImplementation();

        if( theService == null )
        {
            Log.logError( "EventService.subscribe()", 
                    "No event service available" );
        }
        else
        {
            theService.subscribe( theEventId, theEventHandler );
        }
    }

    /**
     * Unsubscribes an event handler for the specified
     * event ID and subscriber ID
     * 
     * @param theEventId The ID of the event
     * @param theSubscriberId The unique ID for the subscriber to remove
     */
    public static void unSubscribe( String theEventId, String theSubscriberId )
    {
        // Without a service, this logs an error and returns, and nothing is removed.
        IEventService theService = getImplementation();

        if( theService == null )
        {
            Log.logError( "EventService.unSubscribe()", 
                    "No event service available" );
        }
        else
        {
            theService.unSubscribe( theEventId, theSubscriberId );
        }
    }
    
}

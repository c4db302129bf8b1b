package com.seldevia.uc.framework.components.services.event;

import com.seldevia.uc.framework.components.services.IService;

/**
 * This interface represents the a service interface that can publish and receive service
 * events.  This allows for a service to advertise an event that it can publish
 * and for the service to also accept any event that it can be a subscriber for.
 *
 */
public interface IEventService extends IService
{

    /**
     * This method allows the client to publish a service event to the event
     * service.  The event service will then broadcast this event to any client or
     * service that wishes to receive it.
     *
     * @param theEvent The event that is being published.
     */
    void publish( IEvent theEvent );
    
    /**
     * This method is used by a service to notify the Event Service that another
     * UCF instance wishes to publish an event.
     *
     * @param theAddr The IP address of the instance of UCF wishing to publish
     *                the event.
     * 
     * @param theEvent The event that is being published.
     * 
     * @throws RemotePublishEventException Service failed to publish the event
     *                                     remotely.
     */
    void publish( String theAddr, IEvent theEvent )
            throws RemotePublishEventException;

    /**
     * This method allows the client to advertise that it can publish a service
     * event.
     *
     * @param theEventId The unique identifier of the event that the service can
     * publish.
     */
    void advertise( String theEventId );

    /**
     * This method allows the client to un-advertise that it can publish a service
     * event.
     *
     * @param theEventId The unique identifier of the event that the service will no
     * longer be able to publish.
     */
    void unAdvertise( String theEventId );

    /**
     * This method allows the client to register an event handler with the event
     * service for the specified event id.
     *
     * @param theEventId The id of the event that is being subscribed to.
     *
     * @param thePostProcessor The event handler that will be receiving events for
     * the specified event id.
     */
    void subscribe( String theEventId, IEventHandler thePostProcessor );

    /**
     * This method allows the client to remove the registration of an event
     * handler for the specified event id from the event service.
     *
     * @param theEventId The id of the event that is being unsubscribed from.
     *
     * @param theEventHandlerId The id of the event handler that will no longer
     * be receiving events for the specified event id.
     */
    void unSubscribe( String theEventId, String theEventHandlerId );

}

package com.seldevia.uc.framework.components.services.event;

/**
 * This interface represents an Event Handler.  This provides the mechanism to
 * handle incoming events for subscription publications.
 * 
 */
public interface IEventHandler extends Runnable
{
    
    /**
     * This method allows an event handler to ignore an event if its execution
     * is taking to long or the processing of this event by the handler would
     * cancel the previous execution of the same event type.
     * 
     * @param theEvent The Event to be check for ignoring the event.
     */
    void notify( IEvent theEvent );
    
    /**
     * This method is used to return the subscriber_id of the subscriber who this
     * event handler is servicing.
     * 
     * @return The subscriber_id of the subscriber who this event handler is
     *         servicing.
     */
    String getSubscriberId();
    
    /**
     * This method is used to provide the event handler with an instance of the
     * event that triggered the execution of the handler.  This should always be
     * called before calling start();
     * 
     * @param theEvent The event that triggered the execution of the handler.
     */
    void setEvent( IEvent theEvent );
        
    /**
     * Starts the handler operation.  This can only be called after <code>setEvent(...)</code>
     * has been called to provide the handler with an instance of the Event that
     * triggered the execution of this business logic.  When this method is
     * invoked, it will validate and process the incoming <code>IEvent</code>, 
     * and broadcast a status event on completion.
     */
    void run();
    
}

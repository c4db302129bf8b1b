package com.seldevia.uc.framework.components.services.event;

/**
 * This interface is used as a container for an event.  It is used to indicate
 * the type of event being fired as well as the context of the event being
 * fired.
 *
 */
public interface IEvent
{

    /**
     * This method is used to return the type of event being fired.
     *
     * @return The type of event being fired.
     */
    String getType();
    
    /**
     * Returns unique event id that identifies the event.
     *
     * @return Strng unique event id that identifies the event.
     */
    public String getId();

    /**
     * This method is used to set the context in which this event is running.
     *
     * @param theCtxt The context in which this event is running.
     */
    void setContext( IEventContext theCtxt );

    /**
     * This method is used to return the context in which this event is running.
     *
     * @return The context in which this event is running.
     */
    IEventContext getContext();

}

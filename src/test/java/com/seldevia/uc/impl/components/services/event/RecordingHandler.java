/*
 * Every instance is named Recorder and writes to the one static queue that EventServiceTest polls
 * and clears. An instance subscribed in code and one subscribed from configuration therefore leave
 * the same kind of entry.
 */
package com.seldevia.uc.impl.components.services.event;

import com.seldevia.uc.framework.components.services.event.IEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Records "type/payload" of every event it is handed.
 */
public class RecordingHandler extends ABaseHandlerImpl
{
    static final BlockingQueue ourEvents = new LinkedBlockingQueue();

    public RecordingHandler()
    {
        super( "Recorder" );
    }

    public void notify( IEvent theEvent )
    {
        ourEvents.add( theEvent.getType() + "/" + theEvent.getContext().getProperty( "payload" ) );
    }
}

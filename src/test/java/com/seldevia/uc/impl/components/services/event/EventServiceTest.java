/*
 * Publishes events through the static EventService of the started kernel and reads
 * RecordingHandler's shared queue to see which handlers ran. Each test clears the queue first,
 * since handlers from earlier tests and the one subscribed from configuration stay subscribed.
 * next waits up to ten seconds for a delivery.
 */
package com.seldevia.uc.impl.components.services.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevia.uc.impl.TestKernel;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

public class EventServiceTest
{
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    private static BaseEventImpl event( String theType, String thePayload )
    {
        BaseEventImpl theEvent = new BaseEventImpl();
        theEvent.setId( "Event " + thePayload );
        theEvent.setType( theType );
        // The payload travels in the event context, and RecordingHandler records it after the
        // type.
        theEvent.getContext().setProperty( "payload", thePayload );
        return theEvent;
    }

    private static Object next() throws InterruptedException
    {
        return RecordingHandler.ourEvents.poll( 10, TimeUnit.SECONDS );
    }

    @Test
    public void subscribedHandlersRunUntilUnsubscribed() throws Exception
    {
        RecordingHandler.ourEvents.clear();
        EventService.subscribe( "LocalEvent", new RecordingHandler() );
        EventService.publish( event( "LocalEvent", "one" ) );
        assertEquals( "LocalEvent/one", next() );

        // Unsubscribing goes by the handler name Recorder, which every RecordingHandler carries.
        EventService.unSubscribe( "LocalEvent", "Recorder" );
        EventService.publish( event( "LocalEvent", "two" ) );
        // A one-second poll that returns null shows that no handler, configured ones included,
        // recorded LocalEvent two.
        assertNull( RecordingHandler.ourEvents.poll( 1, TimeUnit.SECONDS ) );
    }

    @Test
    public void configuredHandlersAreSubscribedAtStart() throws Exception
    {
        RecordingHandler.ourEvents.clear();
        EventService.publish( event( "ConfiguredEvent", "three" ) );
        // There is no subscribe call here, so the handler must come from the configuration for
        // ConfiguredEvent.
        assertEquals( "ConfiguredEvent/three", next() );
    }

    @Test
    public void aRemotePublishReachesTheHandlersThere() throws Exception
    {
        RecordingHandler.ourEvents.clear();
        // The host argument sends the event through localhost, and it must still reach the
        // configured handler.
        EventService.publish( "localhost", event( "ConfiguredEvent", "four" ) );
        assertEquals( "ConfiguredEvent/four", next() );
    }
}

package com.seldevia.uc.impl.components.services.event;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.services.event.IEvent;
import com.seldevia.uc.framework.components.services.event.IEventHandler;
import com.seldevia.uc.framework.components.services.event.IEventService;
import com.seldevia.uc.framework.components.services.event.RemotePublishEventException;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.impl.components.services.BaseServiceImpl;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.test.TestEventHandler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents the base event manager
 * for the Documentum Content Transfer.
 * <p>
 * Event handlers subscribe to event types; publishing an event
 * starts a new instance of each subscribed handler in its own thread.
 * Events can also be published to a remote address through
 * the PublishEventTask.
 * </p>
 */
public class EventServiceImpl
    extends BaseServiceImpl
    implements IEventService 
{
    /**
     * Both collections are created in initialize, so initialize must run before any other method
     * uses them.
     */
    private Vector myHandledEvents;
    /**
     * This maps each event type to a Vector of prototype handlers, kept in subscription order.
     */
    private Hashtable mySubscriptions;

    /**
     * Constructor
     */
    public EventServiceImpl()
    {
        super();
    }
    
    /**
     * Publishes an event locally: a new instance of each handler
     * subscribed to the event's type is created and run in its own thread.
     * 
     * @param theEvent The event to publish
     */
    public void publish(IEvent theEvent)
    {
        Log.logInform( this, "publish( )" );
        
        Log.logDebug( this, "Publishing event id : " + theEvent.getId() );
        Log.logDebug( this, "Publishing event type : " + theEvent.getType() );

        String theType = theEvent.getType();
        
        // Handlers are subscribed under the event's type.
        Vector theHandlers = (Vector)mySubscriptions.get( theType );

        if( theHandlers != null )
        {
            Enumeration theList = theHandlers.elements();
            while( theList.hasMoreElements() )
            {
                Log.logVerboseDebug( this, "Found handlers for event" );
                
                // The registered handler serves only as a template. Its class is instantiated
                // afresh for each publish.
                IEventHandler thePrototypeHandler = (IEventHandler)theList.nextElement();
                
                try
                {
                    Class theHandlerClass = thePrototypeHandler.getClass();
                    // newInstance needs an accessible no-argument constructor. The new instance
                    // takes its subscriber ID and other state from that constructor, not from the
                    // registered object.
                    IEventHandler theHandler = (IEventHandler)theHandlerClass.newInstance();
                    theHandler.setEvent( theEvent );
                    Log.logVerboseDebug( this, "Creating event handler thread" );
                    // Each handler gets its own thread, so publish returns without waiting and
                    // handlers may run in any order.
                    Thread theHandlerThread = new Thread( theHandler );
                    Log.logVerboseDebug( this, "Starting event handler" );
                    theHandlerThread.start();
                }
                catch( InstantiationException theError )
                {
                    // A handler that cannot be created is logged and skipped. The remaining
                    // handlers are still started.
                    Log.logError( this, theError );
                }
                catch( IllegalAccessException theError )
                {
                    Log.logError( this, theError );
                }
            }
        }
        else
        {
            Log.logVerboseDebug( this, "No handlers for event : " + theType );
        }
        Log.logInform( this, "done publish( )" );
    }

    /**
     * Publishes an event to a remote address by running
     * the PublishEventTask remotely with the event's properties.
     * 
     * @param theRemoteAddr The remote location
     * @param theEvent The event to publish
     * @exception RemotePublishEventException 
     */
    public void publish( String theRemoteAddr, IEvent theEvent )
            throws RemotePublishEventException
    {
        Log.logInform( this, "publish( )" );
        
        Log.logDebug( this, "Publishing event id : " + theEvent.getId() );
        Log.logDebug( this, "Publishing event type : " + theEvent.getType() );
        Log.logDebug( this, "Publishing to remote address : " + theRemoteAddr );

        ITask theTask = Kernel.createTask( "PublishEventTask" );

        ITaskContext theCtxt = theTask.getContext();

        // The event is sent as its context's property table under the Event parameter. The event
        // object itself is not passed.
        theCtxt.setRemote( true );
        theCtxt.setRemoteAddress( theRemoteAddr );
        theCtxt.setParameter( "Event", theEvent.getContext().getProperties() );

        try
        {
            theTask.process( theCtxt );
        }
        catch( TaskProcessException theError )
        {
            // A task failure reaches the caller wrapped as RemotePublishEventException.
            throw new RemotePublishEventException( theError );
        }

        Log.logInform( this, "done publish( )" );
    }

    public void advertise(String theEventId)
    {
        // Duplicates are kept. unAdvertise removes only the first matching entry.
        myHandledEvents.addElement( theEventId );
    }

    public void unAdvertise(String theEventId)
    {
        myHandledEvents.removeElement( theEventId );
    }

    /**
     * This method subscribes a handler for an event ID;
     * subscribers MUST have a non-null subscriber ID,
     * otherwise a IllegalArgumentException will be thrown.
     * 
     * @param theEventId The ID of the event
     * @param theEventHandler The handler to process the event
     * @exception IllegalArgumentException 
     */
    public void subscribe(String theEventId, IEventHandler theEventHandler)
    {
        // The subscriber ID is required because unSubscribe calls equals on it for every handler
        // in the list.
        if( theEventHandler.getSubscriberId() == null )
        {
            throw new IllegalArgumentException( "Event handler has null subscriber ID." );
        }

        Vector theSubscriptions = (Vector)mySubscriptions.get( theEventId );
        
        // A list is created the first time an event ID is subscribed to. Subscribing the same
        // handler twice keeps both entries.
        if( theSubscriptions == null )
        {
            theSubscriptions = new Vector();
            mySubscriptions.put( theEventId, theSubscriptions );
        }
        
        theSubscriptions.addElement( theEventHandler );
    }

    /**
     * Unsubscribes a subcritpion to an event with the specified
     * subscriber's ID; a warning is logged if there are no
     * subscriptions for the event
     * 
     * @param theEventId The ID of the event to unsubscribe
     * @param theSubscriberId The ID of the subscriber to remove
     */
    public void unSubscribe(String theEventId, String theSubscriberId)
    {
        Vector theSubscriptions = (Vector)mySubscriptions.get( theEventId );

        if( theSubscriptions != null )
        {
            Iterator theIterator = theSubscriptions.iterator();
            
            while( theIterator.hasNext() )
            {
                IEventHandler theHandler = (IEventHandler)theIterator.next();

                // Every handler with a matching ID is removed, not only the first one found.
                if( theHandler.getSubscriberId().equals( theSubscriberId ) )
                {
                    theIterator.remove();
                }
            }
        }
        else
        {
            // The emptied list stays in the table after the last handler is removed, so this
            // warning appears only for IDs never subscribed to.
            Log.logWarning( this, "No subscriptions for : " + theSubscriberId );
        }
    }

    /**
     * Subscribes the event handlers declared in the component
     * configurations, then starts the service
     */
    public void start()
    {
        Log.logInform( this, "start( )" );
        
        IConfigService theSvc = (IConfigService)Kernel.getService( "ConfigurationService" );

        Enumeration theCfgsEnum = theSvc.getComponentConfigs();
        
        while( theCfgsEnum.hasMoreElements() )
        {
            IComponentConfig theCfg = (IComponentConfig)theCfgsEnum.nextElement();
     
            // Boolean.valueOf treats only "true", in any case, as true. A missing property counts
            // as false.
            String isHandlerStr = theCfg.getPropertyValue( "isEventHandler" );

            if( Boolean.valueOf( isHandlerStr ).booleanValue() )
            {
                // The Event property supplies the event type the handler is subscribed under.
                String theEventType = theCfg.getPropertyValue( "Event" );
                String theHandlerClass = theCfg.getImplementationReference();

                try
                {
                    Class theClass = Class.forName( theHandlerClass );

                    Object theObject = theClass.newInstance();

                    // An object that does not implement IEventHandler is skipped without any log
                    // entry.
                    if( theObject instanceof IEventHandler )
                    {
                        Log.logVerboseDebug( this, "susbscribing the handler" );
                        // An instance with a null subscriber ID makes subscribe throw
                        // IllegalArgumentException. That exception is not caught here, so start
                        // ends before super.start runs.
                        subscribe( theEventType, (IEventHandler)theObject );
                    }
                }
                catch( ClassNotFoundException theClassNotFoundException )
                {
                    Log.logError( this, "Unable to load event handler class: " + theHandlerClass );
                    Log.logError( this, theClassNotFoundException );
                    // A failed handler marks the service as not running, but the loop continues
                    // with the next configuration and super.start is still called afterwards.
                    setIsRunning( false );
                }
                catch( InstantiationException theInstantiationException )
                {
                    Log.logError( this, "Unable to create event handler instance : " + theHandlerClass );
                    Log.logError( this, theInstantiationException );
                    setIsRunning( false );
                }
                catch( IllegalAccessException theIllegalAccessException )
                {
                    Log.logError( this, "Not allowed to create event handler instance : " + theHandlerClass );
                    Log.logError( this, theIllegalAccessException );
                    setIsRunning( false );
                }
            }
        }
        super.start();
        Log.logInform( this, "start( )" );
    }

    /**
     * This can be overriden to perform any other specific 
     * initialization work oteh than what is done
     * in this base class
     */
    public void initialize()
    {
        super.initialize();
        // These are created here rather than in the constructor. Any call made before initialize
        // therefore throws NullPointerException.
        myHandledEvents = new Vector();
        mySubscriptions = new Hashtable();
    }

    /**
     * Static method for testing puposes
     * 
     * @param theArgs Any arguments to pass to program
     */
    public static void main(String[] theArgs)
    {
         try
        {
            EventServiceImpl theImpl = new EventServiceImpl();
            // initialize must come before start, because start subscribes handlers into tables
            // created by initialize.
            theImpl.initialize();
            theImpl.start();

            // advertise the event
            String theEventType = "SampleEvent";
            theImpl.advertise( theEventType );

            // create handler
            String  theSubscriberId = "TS";
            ABaseHandlerImpl theHandler = new TestEventHandler( );
            theHandler.setSubscriberId( theSubscriberId );

            // add handler as subscriber
            theImpl.subscribe( theEventType, theHandler );
            
            // create second handler
            String theSubscriberId2 = "TS2";
            ABaseHandlerImpl theHandler2 = new TestEventHandler( );
            theHandler2.setSubscriberId( theSubscriberId2 );

            // add second handler as subscriber
            theImpl.subscribe( theEventType, theHandler2 );

            // publish the event
            BaseEventImpl theEvent = new BaseEventImpl();
            theEvent.setId( "My id" );
            theEvent.setType( theEventType );
            theImpl.publish( theEvent );

            // remove event
            theImpl.unAdvertise( theEventType );
            
            // try publishing again
            theImpl.publish( theEvent );
            
            theImpl.unSubscribe( theEventType, theSubscriberId );
            
            // publish after unsubscribing
            theImpl.publish( theEvent );
        }
        catch( Exception theError )
        {
            Log.logError( "Exception:" );
            Log.logError( theError);
        }
    }
}

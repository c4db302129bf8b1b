/*
 * Builds an event from a Hashtable passed in the task context under "Event" and publishes it
 * through EventService. processImpl copies the "ID" and "TYPE" entries into the event's id and
 * type. It then copies every entry with a non-null value into the event's context properties,
 * including ID and TYPE. Publishing happens last, once all of this is in place.
 */
package com.seldevia.uc.impl.components.tasks.event;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.event.IEventContext;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.services.event.BaseEventImpl;
import com.seldevia.uc.impl.components.services.event.EventService;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

import java.util.Enumeration;
import java.util.Hashtable;

public class PublishEventTaskImpl extends BaseTaskImpl implements ITask
{

    /**
     * Name of the task parameter that must hold a Hashtable; any other type fails the cast in
     * processImpl.
     */
    public static final String EVENT_KEY = "Event";
    public static final String ENTRY_RESULT_LABEL = "EntryResult";

    /**
     * Main processing method
     * 
     * 
     * @param theContext <code>ITaskContext</code> object containing
     *            task context data
     */

    public void processImpl(ITaskContext theContext)
    {
        Log.logInform(this, "processImpl( )");
        Hashtable theEventContext = (Hashtable) theContext.getParameterObject(EVENT_KEY);
        BaseEventImpl theEvent = new BaseEventImpl();

        // ID and TYPE must be String values or absent, because each is cast to String here and
        // below.
        String theId = (String) theEventContext.get("ID");
        Log.logDebug(this, "Event Id = " + theId);
        theEvent.setId(theId);

        String theType = (String) theEventContext.get("TYPE");
        Log.logDebug(this, "Event Type = " + theType);
        theEvent.setType(theType);

        IEventContext theCtxt = theEvent.getContext();
        Enumeration thePropertyNames = theEventContext.keys();
        while (thePropertyNames.hasMoreElements())
        {
            // Each key is cast to String, so the Hashtable must use only string keys.
            String thePropName = (String) thePropertyNames.nextElement();
            Object thePropValue = theEventContext.get(thePropName);
            if (thePropValue != null)
            {
                Log.logDebug(this, "Add event property: " + thePropName + " = " + thePropValue);
                theCtxt.setProperty(thePropName, thePropValue);
            }
        }

        // Called only after all properties are copied, so EventService receives the event with its
        // full context.
        EventService.publish(theEvent);
        Log.logInform(this, "done processImpl( )");
    }
}

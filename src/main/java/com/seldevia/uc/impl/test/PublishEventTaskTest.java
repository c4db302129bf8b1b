/*
 * Publishes one event through a task obtained from the Kernel by name. The task context is marked
 * remote and asynchronous with a target host.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.services.event.BaseEventImpl;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import junit.framework.TestCase;

public class PublishEventTaskTest extends TestCase {

    public PublishEventTaskTest(String name) {
        super(name) ;
    }

    public void testCreate() {
        ITask pTask = Kernel.createTask("PublishEventTask") ;
		pTask.getContext().setRemote(true) ;
		pTask.getContext().setSynchronous(false) ;
		pTask.getContext().setRemoteAddress("localhost") ;
		BaseEventImpl theEvent = new BaseEventImpl() ;
		// The event's id and type are set to the same name, and two context properties are added.
		theEvent.setId("StartCompoundImport") ;
		theEvent.setType("StartCompoundImport") ;
		theEvent.getContext().setProperty("ipAddress", "localhost") ;
		theEvent.getContext().setProperty("docbaseName", "cyclops") ;
		// Only the event's property set goes into the task as the "Event" parameter, not the event
		// object.
		pTask.getContext().setParameter("Event", theEvent.getContext().getProperties()) ;
        
		try {
			pTask.process(pTask.getContext()) ;
		}catch (TaskProcessException e){
			e.printStackTrace() ;
		}        
    }
}

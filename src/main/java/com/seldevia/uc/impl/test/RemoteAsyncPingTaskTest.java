/*
 * Sends a ping task from the Kernel to a remote host without waiting for the reply, as the context
 * is marked remote and asynchronous.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.util.Enumeration;

import junit.framework.TestCase;

public class RemoteAsyncPingTaskTest extends TestCase {

    public RemoteAsyncPingTaskTest(String name) {
        super(name) ;
    }

    public void testCreate() {
        
        ITask pTask = Kernel.createTask("PingTask");
		pTask.getContext().setRemote(true);
		pTask.getContext().setSynchronous(false);
		pTask.getContext().setRemoteAddress("localhost");
		// Three string parameters are set; the third key carries the second key's text as its
		// value.
		pTask.getContext().setParameter("TESTPING","TESTPING");
		pTask.getContext().setParameter("TESTPING1","TESTPING1");
		pTask.getContext().setParameter("TESTPING2","TESTPING1");       
    
        System.out.println("Ping Request");
        // The request parameters are printed as name=value before processing, so the output shows
        // what was sent.
        Enumeration parameterKeys = pTask.getContext().getParameterKeys();
        while ( parameterKeys.hasMoreElements())
        {
            String s = (String) parameterKeys.nextElement();
            System.out.println(s + "=" + pTask.getContext().getParameter(s));
        }

        try
        {
            pTask.process( pTask.getContext());

         }
        catch(TaskProcessException e)
        {
            e.printStackTrace();
        }             
      
        
    }

}

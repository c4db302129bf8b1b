/*
 * Sends a ping task with three small string parameters to a remote host. The request parameters
 * are logged first, then the task is processed and the parameters of the result it leaves in the
 * context are logged.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.util.Enumeration;

import junit.framework.TestCase;

public class RemoteSyncPingTaskTest extends TestCase {

    public RemoteSyncPingTaskTest(String name) {
        super(name);
    }

    public void testCreate() {
        try {
            ITask pTask = Kernel.createTask("PingTask");
            Log.logDebug(this, "After CreateTask");
            pTask.getContext().setRemote(true);
            pTask.getContext().setRemoteAddress("192.168.28.1");
            pTask.getContext().setParameter("TESTPING", "TESTPING");
            pTask.getContext().setParameter("TESTPING1", "TESTPING1");
            pTask.getContext().setParameter("TESTPING2", "TESTPING1");

            Log.logDebug(this, "Ping Request");
            // Logs each request parameter as name=value before processing.
            Enumeration parameterKeys = pTask.getContext().getParameterKeys();
            while (parameterKeys.hasMoreElements()) {
                String s = (String) parameterKeys.nextElement();
                Log.logDebug(s + "=" + pTask.getContext().getParameter(s));
            }

            pTask.process(pTask.getContext());

            // Reads the response from the context's result after process returns; each response
            // parameter is logged the same way.
            parameterKeys = pTask.getContext().getResult().getParameterKeys();
            Log.logDebug(this, "Ping Response");
            while (parameterKeys.hasMoreElements()) {
                String s = (String) parameterKeys.nextElement();
                Log.logDebug(this, s + "=" + pTask.getContext().getResult().getParameter(s));
            }
        } catch (Exception e) {
            Log.logError(e);
        }

    }
}

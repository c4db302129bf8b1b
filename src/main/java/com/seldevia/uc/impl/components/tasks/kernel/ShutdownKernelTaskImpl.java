/*
 * Stops the kernel and exits the JVM on a separate thread after a delay, so processImpl returns to
 * its caller before shutdown happens. processImpl reads an optional "WaitTime" parameter in
 * milliseconds and builds a KernelStopTask from it. It then starts that thread, which sleeps,
 * calls Kernel.stop and exits the process.
 */
package com.seldevia.uc.impl.components.tasks.kernel;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

/**
 * Shuts down the kernel. There is an optional "WaitTime" parameter to allow the
 * JVM (and kernel) to wait a period of time before exiting.
 */

public class ShutdownKernelTaskImpl extends BaseTaskImpl
{
    /*
     * WaitTime Thread
     */

    static class KernelStopTask extends Thread
    {
        /**
         * Delay in milliseconds before stopping; both constructors keep it at 1000 or more.
         */
        private int m_waitTime;
        private final ShutdownKernelTaskImpl owner;

        public KernelStopTask(ShutdownKernelTaskImpl owner)
        {
            this.owner = owner;
            m_waitTime = 1000;
        }

        public KernelStopTask(ShutdownKernelTaskImpl owner, int theWaitTime)
        {
            this.owner = owner;
            m_waitTime = 1000;
            // Smaller requested values are ignored: a WaitTime of 500 still waits 1000 ms, while
            // 2500 waits 2500 ms.
            if (theWaitTime >= m_waitTime)
                m_waitTime = theWaitTime;
        }

        
        public void run()
        {
            Log.logDebug(this, "KernelStopTask waiting for " + m_waitTime + " milliseconds before kernel shutdown...");
            try {
        		// If the sleep is interrupted, the exception is logged and shutdown continues, so
        		// an interrupt shortens the wait rather than cancelling it.
        		sleep(m_waitTime);
        	} catch (InterruptedException e) {
        		Log.logError(this, e);
        	}
            Kernel.stop();
            // Ends the whole JVM with status 0 once Kernel.stop has returned.
            System.exit(0);
        }

    };

    /**
     * Main processing method
     * 
     * 
     * @param theContext <code>ITaskContext</code> object containing
     *            task context data
     */

    protected void processImpl(ITaskContext theContext)
    {
        Log.logInform(this, "processImpl( )");
        Log.logDebug(this, "Attempting to shutdown kernel from shutdown task...");
        KernelStopTask stopThread = null;
        String waitTimeStr = theContext.getParameter("WaitTime");
        if (waitTimeStr != null && !waitTimeStr.equals("")) {
            // Non-numeric text throws NumberFormatException here, before any stop thread is
            // created.
            int waitTime = Integer.parseInt(waitTimeStr);
            stopThread = new KernelStopTask(this, waitTime);
        } else {
        	stopThread = new KernelStopTask(this);
        }
        stopThread.start();
        // Logged as soon as the thread starts; the kernel is actually stopped later, by that
        // thread.
        Log.logDebug(this, "Successfully shutdown kernel...");
        Log.logInform(this, "processImpl( )");
    }
}

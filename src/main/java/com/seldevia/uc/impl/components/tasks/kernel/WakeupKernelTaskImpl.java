/*
 * Task that wakes the kernel by calling Kernel.wakeup once per processImpl call, with log lines
 * before and after; the context argument is not read.
 */
package com.seldevia.uc.impl.components.tasks.kernel;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class WakeupKernelTaskImpl extends BaseTaskImpl
{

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
        Log.logDebug(this, "Attempting to wake up kernel...");
        Kernel.wakeup();
        // Reached only if Kernel.wakeup returns normally; an exception from it propagates to the
        // caller.
        Log.logDebug(this, "Successfully woke the kernel...");
        Log.logInform(this, "processImpl( )");
    }
}

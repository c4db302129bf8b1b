/*
 * Removes the registry entry named by the "EntryId" parameter through RegistryService.removeEntry,
 * then records TRUE under "EntryResult" in the context's result object.
 */
package com.seldevia.uc.impl.components.tasks.registrycontrol;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.registry.RegistryService;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class RemoveFromRegistryTaskImpl extends BaseTaskImpl implements ITask
{

    public final static String ENTRY_ID_LABEL = "EntryId";
    public final static String ENTRY_RESULT_LABEL = "EntryResult";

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
        String theEntryId = theContext.getParameter(ENTRY_ID_LABEL);
        Log.logDebug(this, "Removing " + theEntryId);
        RegistryService.removeEntry(theEntryId);
        Log.logDebug(this, "Removed...");
        ITaskResult theResult = theContext.getResult();
        // TRUE is recorded whenever removeEntry returns normally, whether or not the id existed.
        // An exception from removeEntry propagates before this line, so no result is written.
        theResult.setParameter(ENTRY_RESULT_LABEL, Boolean.TRUE);
        Log.logInform(this, "done processImpl( )");
        return;
    }
}

/*
 * Looks up one registry entry by the "EntryId" parameter. When RegistryService returns a non-null
 * value, it is placed under "EntryResult" in the task result.
 */
package com.seldevia.uc.impl.components.tasks.registrycontrol;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.registry.RegistryService;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class LookupRegistryTaskImpl extends BaseTaskImpl implements ITask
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
        Log.logDebug(this, "Looking up " + theEntryId);
        Object theEntry = RegistryService.getEntry(theEntryId);
        Log.logDebug(this, "Got value : " + theEntry);
        // A null lookup sets no result parameter, so callers must treat a missing "EntryResult" as
        // not found.
        if (theEntry != null)
        {
            ITaskResult theResult = theContext.getResult();
            theResult.setParameter(ENTRY_RESULT_LABEL, theEntry);
            theContext.setResult(theResult);
        }
        Log.logInform(this, "done processImpl( )");
        return;
    }
}

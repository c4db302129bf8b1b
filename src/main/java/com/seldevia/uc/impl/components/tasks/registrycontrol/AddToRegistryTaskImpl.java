/*
 * Adds one entry to RegistryService, taking the id, value and persistence flag from the task
 * context. Success is reported as a Boolean under "EntryResult" in the task result. A failure
 * inside the try block is caught and logged, so the result is FALSE and the task itself does not
 * fail.
 */
package com.seldevia.uc.impl.components.tasks.registrycontrol;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.registry.RegistryService;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class AddToRegistryTaskImpl extends BaseTaskImpl implements ITask
{

    public final static String ENTRY_ID_LABEL = "EntryId";
    public final static String ENTRY_VALUE_LABEL = "EntryValue";
    /**
     * Must hold a Boolean, because another type fails the cast outside the try block. A missing
     * value throws NullPointerException when unboxed inside the try, so it is reported as FALSE.
     */
    public final static String ENTRY_PERSISTENT_LABEL = "EntryPersistent";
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
        Object theEntryValue = theContext.getParameterObject(ENTRY_VALUE_LABEL);
        Boolean isPersistent = (Boolean) theContext.getParameterObject(ENTRY_PERSISTENT_LABEL);
        Log.logDebug(this, "Adding registry entry [" + theEntryId + "]=[" + theEntryValue + "]");
        Log.logDebug(this, "isPersistent" + isPersistent);
        // Starts as FALSE so that any exception from addEntry leaves the failure value in place.
        Boolean theLocalResult = Boolean.FALSE;
        try
        {
            RegistryService.addEntry(theEntryId, isPersistent.booleanValue(), theEntryValue);
            // Set only after addEntry returns normally.
            theLocalResult = Boolean.TRUE;
            Log.logDebug(this, "Add successful...");
        } catch (Exception theError)
        {
            Log.logError(this, "Exception adding registry entry [" + theEntryId + "]=[" + theEntryValue + "]");
            Log.logError(this, "isPersistent" + isPersistent);
            Log.logError(this, theError);
        }

        ITaskResult theResult = theContext.getResult();
        theResult.setParameter(ENTRY_RESULT_LABEL, theLocalResult);

        // Writes the result object back to the context once the outcome parameter has been added.
        theContext.setResult(theResult);
        Log.logInform(this, "done processImpl( )");
        return;
    }
}

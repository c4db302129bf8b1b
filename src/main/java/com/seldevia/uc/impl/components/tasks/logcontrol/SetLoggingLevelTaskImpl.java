/*
 * Reads or sets the global Log severity level, depending on the "logging.control.isSetting"
 * parameter. In both cases the resulting level is written to the task result under
 * "logging.control.severity".
 */
package com.seldevia.uc.impl.components.tasks.logcontrol;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

public class SetLoggingLevelTaskImpl extends BaseTaskImpl
{

    /**
     * Process the configured controls.
     */

    protected void processImpl(ITaskContext theContext)
    {
        Log.logInform(this, "processImpl( )");
        ITaskResult theResult = theContext.getResult();
        Object theBoolObj = theContext.getParameterObject("logging.control.isSetting");
        Boolean isSetting = null;
        if (theBoolObj instanceof Boolean)
        {
            isSetting = (Boolean) theBoolObj;
        } else
        {
            // Non-Boolean values are converted from their string form: "true" in any letter case
            // gives true and any other text gives false. A missing parameter (null) throws
            // NullPointerException here.
            isSetting = new Boolean(theBoolObj.toString());
        }
        Log.logDebug(this, "isSetting? " + isSetting);
        if (isSetting.booleanValue())
        {
            Object theIntObj = theContext.getParameterObject("logging.control.severity");
            Integer theLevel = null;
            if (theIntObj instanceof Integer)
            {
                theLevel = (Integer) theIntObj;
            } else
            {
                // Non-Integer values are parsed from their string form, so "3" gives 3. Text that
                // is not a decimal integer throws NumberFormatException before the level is
                // changed.
                theLevel = new Integer(theIntObj.toString());
            }
            Log.logDebug(this, "theLevel = " + theLevel);
            Log.setSeverityLevel(theLevel.intValue());
            Log.logDebug(this, "set severity, bulding result");
            // Returns the level that was just applied, so callers see the same value in both
            // modes.
            theResult.setParameter("logging.control.severity", theLevel);
            Log.logDebug(this, "Built result...returning...");
        } else
        {
            // Query mode reports the current level without changing it.
            Integer theLevel = new Integer(Log.getSeverityLevel());
            theResult.setParameter("logging.control.severity", theLevel);
            Log.logDebug(this, "theLevel = " + theLevel);
        }
        Log.logInform(this, "done processImpl( )");
    }
}

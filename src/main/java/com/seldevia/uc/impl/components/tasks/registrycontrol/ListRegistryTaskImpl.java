/*
 * Returns every registry entry as a Java-serialized byte array. processImpl takes the Vector from
 * RegistryService.getEntries and serializes each RegistryEntry with its own ObjectOutputStream. It
 * puts the resulting Vector of byte arrays under "Itemlist" in the task result.
 */
package com.seldevia.uc.impl.components.tasks.registrycontrol;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.registry.RegistryEntry;
import com.seldevia.uc.impl.components.services.registry.RegistryService;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class ListRegistryTaskImpl extends BaseTaskImpl implements ITask
{

    public final static String ENTRY_RESULT_LABEL = "Itemlist";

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
        Vector theItems = RegistryService.getEntries();
        // Holds byte[] values rather than strings, in the same order as the registry entries.
        Vector theStrings = new Vector();
        for (int i = 0; i < theItems.size(); ++i)
        {
            RegistryEntry theEntry = (RegistryEntry) theItems.elementAt(i);
            try
            {
                // A new stream for each entry makes each byte array a standalone serialized object
                // that can be read back on its own.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(theEntry);
                // Closing flushes buffered data into baos before its bytes are taken.
                oos.close();
                theStrings.addElement(baos.toByteArray());
            } catch (IOException e)
            {
                // An entry that fails to serialize, for example one holding a non-serializable
                // value, is logged and skipped. The list can therefore be shorter than the
                // registry.
                Log.logError(this, e);
            }
        }
        ITaskResult theResult = theContext.getResult();
        theResult.setParameter(ENTRY_RESULT_LABEL, theStrings);
        theContext.setResult(theResult);
        Log.logInform(this, "done processImpl( )");
        return;
    }
}

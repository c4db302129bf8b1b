/*
 * A static entry point that forwards every kernel operation to one IKernelService implementation,
 * which init stores. init must run before start, stop, hibernate, wakeup or any create or lookup
 * call. Until then, each call logs a warning and either returns null or does nothing, so it never
 * throws. The string constants are the ids that callers pass to createComponent, createTask and
 * getService to name services and tasks.
 */
package com.seldevia.uc.impl.components.services.kernel;

import com.seldevia.app.common.util.TimeKeeper;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.IComponent;
import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.framework.components.services.kernel.IKernelService;
import com.seldevia.uc.framework.components.task.ITask;

public class Kernel
{
    /**
     * Null until init runs. Each method below tests it on every call, so a later init takes effect
     * for all following calls.
     */
    private static IKernelService ourImpl;

    /**
     * KernelServiceImpl singles out four of these ids. It uses KERNEL_SERVICE and LOGGING_SERVICE
     * as config keys, CONFIGURATION_SERVICE as a getService shortcut, and WAKEUP_TASK as a
     * hibernation exemption.
     */
    public final static String KERNEL_SERVICE = "KernelService";    
    public final static String CONFIGURATION_SERVICE = "ConfigurationService";
    public final static String RPC_SERVICE = "RPCService";
    public final static String EVENT_SERVICE = "EventService";
    public final static String LOGGING_SERVICE = "LoggingService";
    public final static String REGISTRY_SERVICE = "RegistryService";
    public final static String PUBLISH_EVENT_TASK = "PublishEventTask";
    public final static String REGISTRY_LOOKUP_TASK = "RegistryLookupTask";
    public final static String REGISTRY_ADD_TASK = "AddToRegistryTask";
    public final static String REGISTRY_LIST_TASK = "ListRegistryTask";
    public final static String REGISTRY_REMOVE_TASK = "RemoveFromRegistryTask";

    public final static String SHUTDOWN_TASK = "ShutdownKernelTask";
    public final static String HIBERNATE_TASK = "HibernateKernelTask";
    public final static String WAKEUP_TASK = "WakeupKernelTask";
    public final static String GET_COMPONENTS_TASK = "RetrieveComponentsTask";

    private Kernel() {}

    /**
     * Only stores the implementation and starts nothing. A second call replaces the first
     * implementation without stopping it.
     */
    public static void init(IKernelService theImpl)
    {
        Log.logDebug("Initialising Kernel...");
        ourImpl = theImpl;            
    }

    public static void start()
    {
        if(ourImpl != null)
        {
            Log.logDebug("Starting Kernel...");
            ourImpl.start();
        }
        else
        {
            Log.logWarning("Attempting to call start( ) on Kernel but no implementation available");
        }
    }

    public static void stop()
    {
        if(ourImpl != null)
        {
            // The timing data is dumped before the implementation is told to stop, so it is
            // already written if ourImpl.stop throws.
            TimeKeeper.dump();
            
            Log.logDebug("Stopping Kernel...");
            ourImpl.stop();
        }
        else
        {
            Log.logWarning("Attempting to call stop( ) on Kernel but no implementation available");
        }
    }
    
    /**
     * Returns null both when no implementation is set and when the implementation itself returns
     * null, so callers cannot tell the two cases apart from the result.
     */
    public static IComponent createComponent(String theId)
    {
    	if(ourImpl != null)
    	{
    		return ourImpl.createComponent(theId);    		
    	}
    	else
    	{
    		Log.logWarning("Attempting to call createComponent( ) on Kernel but no implementation available");
    		return null;
    	}
    }

    public static ITask createTask(String theId)
    {
    	if(ourImpl != null)
    	{
    		return ourImpl.createTask(theId);    		
    	}
    	else
    	{
    		Log.logWarning("Attempting to call createTask( ) on Kernel but no implementation available");
    		return null;
    	}
    }
 
    public static IService getService(String theId)
    {
        if (ourImpl != null)
        {
            return ourImpl.getService(theId);
        }
        else
        {
            Log.logWarning("Attempting to call getService( ) on Kernel but no implementation available");
            return null;
        }
    }
    
    public static void hibernate()
    {
        if (ourImpl != null)
        {
            Log.logDebug("Hibernating Kernel...");
            ourImpl.hibernate();
        }
        else
        {
            Log.logWarning("Attempting to call hibernate( ) on Kernel but no implementation available");
        }
    }

    public static void wakeup()
    {
        if (ourImpl != null)
        {
            Log.logDebug("Waking Kernel...");
            ourImpl.wakeup();
        }
        else
        {
            Log.logWarning("Attempting to call wakeup( ) on Kernel but no implementation available");
        }
    }

}

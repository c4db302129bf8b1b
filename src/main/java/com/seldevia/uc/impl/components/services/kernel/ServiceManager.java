/*
 * Loads, starts, stops, hibernates and wakes the application's services, each created by
 * reflection from an IServiceConfig supplied by a config service. loadServices splits the configs
 * into essential and non-essential groups and fills two static tables keyed by service id. Every
 * later method reads those tables, so loadServices must run first. Each lifecycle pass walks the
 * essential table before the non-essential one, except stopServices, which goes the other way and
 * stops the logging service last. A failure in an essential service aborts loading, starting or
 * waking with a RuntimeException, while non-essential failures and any failure while stopping or
 * hibernating are only logged.
 */
package com.seldevia.uc.impl.components.services.kernel;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.app.common.util.version.VersionHelper;
import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.services.logging.ILogService;
import com.seldevia.uc.framework.config.IServiceConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ServiceManager
{

    /**
     * Everything here is static, and the private constructor keeps the class from being
     * instantiated.
     */
    private ServiceManager()
    {
    }

    public static void loadServices(IConfigService theConfigService)
    {
        // The enumeration may hold objects of any type, so each element is type-checked before
        // use.
        java.util.Enumeration theConfigs = theConfigService.getServiceConfigs();
        java.util.Vector theEssentialSvcs = new Vector();
        java.util.Vector theNonEssentialSvcs = new Vector();
        do
        {
            if(!theConfigs.hasMoreElements())
                break;
            Object theObject = theConfigs.nextElement();
            // An element that is not an IServiceConfig is logged and skipped, and partitioning
            // goes on with the next element.
            if(theObject instanceof IServiceConfig)
            {
                IServiceConfig theConfig = (IServiceConfig)theObject;
                if(theConfig.isEssentialComponent())
                    theEssentialSvcs.addElement(theConfig);
                else
                    theNonEssentialSvcs.addElement(theConfig);
            } else
            {
                Log.logError("ServiceManager: Unable to load services, invalid config object.  Must be of type [ IServiceConfig ]");
            }
        } while(true);
        // The tables are created only while still null, so a second call adds to the services
        // already held, and a config whose id is already present replaces the earlier entry.
        if(ourEssentialServices == null)
            ourEssentialServices = new Hashtable();
        // Essential services are loaded in the order the config service returned them, all before
        // any non-essential one.
        int i = 0;
        do
        {
            if(i >= theEssentialSvcs.size())
                break;
            IServiceConfig theCfg = (IServiceConfig)theEssentialSvcs.elementAt(i);
            try
            {
                IService theService = loadService(theCfg);
                // Hashtable rejects null values and keys. If loadService returned null because the
                // class is not an IService, or the id is null, put throws NullPointerException,
                // which the catch below treats like any other load failure.
                ourEssentialServices.put(theCfg.getId(), theService);
            }
            catch(Exception theError)
            {
                Log.logError((new StringBuffer("ServiceManager: Unable to load essential service [ ")).append(theCfg.getId()).append(" ], stopping loading of services.").toString());
                Log.logError(theError);
                // Throwing ends loadServices. Later essential configs and every non-essential
                // config stay unloaded, while essential services stored before this point remain
                // in the table.
                throw new RuntimeException((new StringBuffer("Unable to load essential service [ ")).append(theCfg.getId()).append(" ].").toString());
            }
            i++;
        } while(true);
        if(ourNonEssentialServices == null)
            ourNonEssentialServices = new Hashtable();
        int j = 0;
        do
        {
            if(j >= theNonEssentialSvcs.size())
                break;
            IServiceConfig theCfg = (IServiceConfig)theNonEssentialSvcs.elementAt(j);
            try
            {
                IService theService = loadService(theCfg);
                // The same null rule as for essential services applies: a non-IService class ends
                // up in the catch below as a warning.
                ourNonEssentialServices.put(theCfg.getId(), theService);
            }
            catch(Exception theError)
            {
                // The failed service is left out of the table, and loading continues with the next
                // non-essential config.
                Log.logWarning((new StringBuffer("ServiceManager: Unable to load non-essential service [ ")).append(theCfg.getId()).append(" ], ignoring.").toString());
                Log.logWarning(theError);
            }
            j++;
        } while(true);
    }

    /**
     * The implementation reference must be a fully qualified class name with an accessible
     * no-argument constructor, because Class.newInstance calls that constructor. Lookup and
     * construction exceptions propagate to loadServices.
     */
    private static IService loadService(IServiceConfig theConfig)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        String theClassName = theConfig.getImplementationReference();
        Log.logDebug((new StringBuffer("ServiceManager: Loading service : ")).append(theClassName).toString());
        Class theClass = Class.forName(theClassName);
        Object theObject = theClass.newInstance();
        IService theService = null;
        if(theObject instanceof IService)
        {
            theService = (IService)theObject;
            // The config is set before the service sees any lifecycle call, so initialize and
            // start can rely on it.
            theService.setConfig(theConfig);
            String theServiceVersion = VersionHelper.getVersion(theService.getClass());
            Log.logSystem((new StringBuffer("ServiceManager: Loaded Service : ")).append(theConfig.getId()).append(" (Version ").append(theConfig.getComponentVersion()).append(", Class Version = ").append(theServiceVersion).append(")").toString());
        } else
        {
            // No exception is thrown here; the null returned below fails later, when loadServices
            // puts it into a Hashtable.
            Log.logError((new StringBuffer("ServiceManager: Invalid services implementation class, ")).append(theClassName).append("must be of type [ IService ]").toString());
        }
        return theService;
    }

    public static void startServices()
    {
        // Both tables exist only after loadServices, so calling this first fails with
        // NullPointerException. Hashtable key order is not config order, so within a group the
        // start order is unspecified; only essential-before-non-essential is fixed.
        Enumeration theEssServiceIds = ourEssentialServices.keys();
        String theId;
        IService theSvc;
        do
        {
            if(!theEssServiceIds.hasMoreElements())
                break;
            theId = (String)theEssServiceIds.nextElement();
            theSvc = (IService)ourEssentialServices.get(theId);
            try
            {
                Log.logDebug((new StringBuffer("ServiceManager: Attempting to start essential service : ")).append(theId).toString());
                startService(theSvc);
                Log.logSystem((new StringBuffer("ServiceManager: Started Service : ")).append(theId).toString());
            }
            catch(Exception theError)
            {
                Log.logError("ServiceManager", (new StringBuffer("Exception starting essential service [")).append(theId).append("], stopping service startup").toString());
                Log.logError("ServiceManager", theError);
                // Essential services already started by this loop are not stopped before the
                // exception leaves, and no non-essential service is started.
                throw new RuntimeException((new StringBuffer("Unable to start essential service : ")).append(theId).toString());
            }
        } while(true);
        Enumeration theNonEssServiceIds = ourNonEssentialServices.keys();
        do
        {
            if(!theNonEssServiceIds.hasMoreElements())
                break;
            theId = (String)theNonEssServiceIds.nextElement();
            theSvc = (IService)ourNonEssentialServices.get(theId);
            try
            {
                Log.logDebug((new StringBuffer("ServiceManager: Attempting to start non-essential service : ")).append(theId).toString());
                startService(theSvc);
                Log.logSystem((new StringBuffer("ServiceManager: Started Service : ")).append(theId).toString());
            }
            catch(Exception theError)
            {
                // A failed non-essential start is logged and the loop moves on to the next
                // service.
                Log.logWarning("ServiceManager", (new StringBuffer("Exception starting non-essential service [")).append(theId).append("], ignoring").toString());
                Log.logWarning("ServiceManager", theError);
            }
        } while(true);
    }

    public static void stopServices()
    {
        // The logging service is skipped below and stopped last, so the other services can still log while stopping.
        ILogService logService = (ILogService)getService("LoggingService");
        // Non-essential services are stopped before essential ones, the reverse of the group order
        // used when starting.
        Enumeration theNonEssServiceIds = ourNonEssentialServices.keys();
        do
        {
            if(!theNonEssServiceIds.hasMoreElements())
                break;
            String theId = (String)theNonEssServiceIds.nextElement();
            // Skipping the id here leaves the logging service running, so the final stopService
            // call below is its only stop.
            if(!theId.equals("LoggingService"))
            {
                IService theSvc = (IService)ourNonEssentialServices.get(theId);
                try
                {
                    Log.logDebug((new StringBuffer("ServiceManager: Attempting to stop non-essential service : ")).append(theId).toString());
                    stopService(theSvc);
                    Log.logSystem((new StringBuffer("ServiceManager: Stopped Service : ")).append(theId).toString());
                }
                catch(Exception theError)
                {
                    // Stop failures are logged and not rethrown, so one failing service does not
                    // keep the rest from stopping.
                    Log.logError("ServiceManager", (new StringBuffer("Exception stopping non-essential service [")).append(theId).append("].").toString());
                    Log.logError("ServiceManager", theError);
                }
            }
        } while(true);
        Enumeration theEssServiceIds = ourEssentialServices.keys();
        do
        {
            if(!theEssServiceIds.hasMoreElements())
                break;
            String theId = (String)theEssServiceIds.nextElement();
            if(!theId.equals("LoggingService"))
            {
                IService theSvc = (IService)ourEssentialServices.get(theId);
                try
                {
                    Log.logDebug((new StringBuffer("ServiceManager: Attempting to stop essential service : ")).append(theId).toString());
                    stopService(theSvc);
                    Log.logSystem((new StringBuffer("ServiceManager: Stopped Service : ")).append(theId).toString());
                }
                catch(Exception theError)
                {
                    Log.logError("ServiceManager", (new StringBuffer("Exception stopping essential service [")).append(theId).append("].").toString());
                    Log.logError("ServiceManager", theError);
                }
            }
        } while(true);
        Log.logDebug("All services should have been stopped.");
        Log.logDebug("Writing out this last message before stopping LoggingService.");
        // If no service has the id LoggingService, getService has returned null after a warning,
        // and the private stopService ignores null.
        stopService(logService);
    }

    /**
     * The lookup goes through getService, which logs a warning when the id is unknown or the
     * service reports it is not running; an unknown id is otherwise ignored.
     */
    public static void startService(String theId)
    {
        IService theSvc = getService(theId);
        if(theSvc != null)
            startService(theSvc);
    }

    /**
     * Both initialize and start run on every call, so starting a service again also initializes it
     * again.
     */
    private static void startService(IService theSvc)
    {
        if(theSvc != null)
        {
            theSvc.initialize();
            theSvc.start();
        }
    }

    /**
     * An unknown id only produces the warnings from getService; nothing is thrown.
     */
    public static void stopService(String theId)
    {
        Log.logDebug((new StringBuffer("ServiceManager: Attempting to stop service : ")).append(theId).toString());
        IService theSvc = getService(theId);
        if(theSvc != null)
            stopService(theSvc);
    }

    private static void stopService(IService theSvc)
    {
        if(theSvc != null)
            theSvc.stop();
    }

    /**
     * The essential table is searched first, so if one id sits in both tables the essential
     * service wins. A service that is not running is still returned after a warning, and null is
     * returned only when neither table holds the id.
     */
    public static IService getService(String theId)
    {
        IService theService = (IService)ourEssentialServices.get(theId);
        if(theService == null)
            theService = (IService)ourNonEssentialServices.get(theId);
        if(theService == null)
            Log.logWarning("ServiceManager", (new StringBuffer("Could not find service : ")).append(theId).toString());
        else
        if(!theService.isRunning())
            Log.logWarning((new StringBuffer("ServiceManager: Service requested, ")).append(theId).append(", was not running").toString());
        return theService;
    }

    /**
     * Asks the configuration service, fetched through Kernel, to reread the config for this id and
     * passes the result to the service with setConfig; the service is not restarted. theId must
     * name a loaded service, because getService returns null otherwise.
     */
    public static void reloadConfig(String theId)
        throws IOException, InstantiationException, IllegalAccessException, ClassNotFoundException
    {
        IConfigService theCfgSvc = (IConfigService)Kernel.getService("ConfigurationService");
        IServiceConfig theCfg = (IServiceConfig)theCfgSvc.reloadConfig(theId);
        getService(theId).setConfig(theCfg);
    }

    /**
     * Copies the ids into a new Vector, essential ids first, so the returned enumeration reflects
     * the tables at the time of the call and not later changes.
     */
    static Enumeration getServices()
    {
        Vector theServiceIds = new Vector();
        Enumeration theEssSvcIds = ourEssentialServices.keys();
        do
        {
            if(!theEssSvcIds.hasMoreElements())
                break;
            theServiceIds.addElement(theEssSvcIds.nextElement());
        } while(true);
        Enumeration theNonEssSvcIds = ourNonEssentialServices.keys();
        do
        {
            if(!theNonEssSvcIds.hasMoreElements())
                break;
            theServiceIds.addElement(theNonEssSvcIds.nextElement());
        } while(true);
        return theServiceIds.elements();
    }

    /**
     * Unlike start and wake-up, every hibernate failure is only logged, even for essential
     * services, so each service gets its hibernate call.
     */
    public static void hibernateServices()
    {
        Enumeration theEssServiceIds = ourEssentialServices.keys();
        String theId;
        IService theSvc;
        do
        {
            if(!theEssServiceIds.hasMoreElements())
                break;
            theId = (String)theEssServiceIds.nextElement();
            theSvc = (IService)ourEssentialServices.get(theId);
            try
            {
                Log.logDebug((new StringBuffer("ServiceManager: Attempting to hibernate essential service : ")).append(theId).toString());
                // No null check is needed, since a Hashtable cannot hold null values.
                theSvc.hibernate();
                Log.logSystem((new StringBuffer("ServiceManager: Hibernated Service : ")).append(theId).toString());
            }
            catch(Exception theError)
            {
                Log.logError("ServiceManager", (new StringBuffer("Exception hibernating essential service [")).append(theId).append("].").toString());
                Log.logError("ServiceManager", theError);
            }
        } while(true);
        Enumeration theNonEssServiceIds = ourNonEssentialServices.keys();
        do
        {
            if(!theNonEssServiceIds.hasMoreElements())
                break;
            theId = (String)theNonEssServiceIds.nextElement();
            theSvc = (IService)ourNonEssentialServices.get(theId);
            try
            {
                Log.logDebug((new StringBuffer("ServiceManager: Attempting to hibernate non-essential service : ")).append(theId).toString());
                theSvc.hibernate();
                Log.logSystem((new StringBuffer("ServiceManager: Hibernated Service : ")).append(theId).toString());
            }
            catch(Exception theError)
            {
                Log.logError("ServiceManager", (new StringBuffer("Exception hibernating non-essential service [")).append(theId).append("].").toString());
                Log.logError("ServiceManager", theError);
            }
        } while(true);
    }

    /**
     * Mirrors startServices: essential services wake first, and the first essential failure aborts
     * the whole wake-up.
     */
    public static void wakeupServices()
    {
        Enumeration theEssServiceIds = ourEssentialServices.keys();
        String theId;
        IService theSvc;
        do
        {
            if(!theEssServiceIds.hasMoreElements())
                break;
            theId = (String)theEssServiceIds.nextElement();
            theSvc = (IService)ourEssentialServices.get(theId);
            try
            {
                Log.logDebug((new StringBuffer("ServiceManager: Attempting to wake-up essential service : ")).append(theId).toString());
                theSvc.wakeup();
                Log.logSystem((new StringBuffer("ServiceManager: Woke-up Service : ")).append(theId).toString());
            }
            catch(Exception theError)
            {
                Log.logError("ServiceManager", (new StringBuffer("Exception waking up essential service [")).append(theId).append("], stopping service wake-up").toString());
                Log.logError("ServiceManager", theError);
                // Essential services already woken stay awake, and no non-essential service is
                // woken.
                throw new RuntimeException((new StringBuffer("Unable to wake-up essential service : ")).append(theId).toString());
            }
        } while(true);
        Enumeration theNonEssServiceIds = ourNonEssentialServices.keys();
        do
        {
            if(!theNonEssServiceIds.hasMoreElements())
                break;
            theId = (String)theNonEssServiceIds.nextElement();
            theSvc = (IService)ourNonEssentialServices.get(theId);
            try
            {
                Log.logDebug((new StringBuffer("ServiceManager: Attempting to wake-up non-essential service : ")).append(theId).toString());
                theSvc.wakeup();
                Log.logSystem((new StringBuffer("ServiceManager: Woke-up Service : ")).append(theId).toString());
            }
            catch(Exception theError)
            {
                // A non-essential wake-up failure is logged as a warning and the remaining
                // services are still woken.
                Log.logWarning("ServiceManager", (new StringBuffer("Exception waking up non-essential service [")).append(theId).append("], ignoring").toString());
                Log.logWarning("ServiceManager", theError);
            }
        } while(true);
    }

    /**
     * Maps each essential service id to its IService; it is null until loadServices runs.
     */
    private static Hashtable ourEssentialServices;
    /**
     * Maps each non-essential service id to its IService, filled after the essential table and
     * read after it by most passes.
     */
    private static Hashtable ourNonEssentialServices;
}

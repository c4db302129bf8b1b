/*
 * Implements the kernel by loading a config service, starting the services it describes, and
 * creating components and tasks through factory classes named in config. start must run first. It
 * sets the static ourConfigService, which createComponent, createTask, stop, hibernate, wakeup and
 * getConfig dereference without a null check. Creation looks up the config for an id, picks a
 * factory class, instantiates it by reflection, asks it for the object and attaches the config.
 * Failures during creation are logged and give null. An inherited hibernation flag makes start,
 * getService and most create calls throw IllegalStateException until wakeup clears it.
 */
package com.seldevia.uc.impl.components.services.kernel;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.app.common.util.version.VersionHelper;
import com.seldevia.uc.framework.components.IComponent;
import com.seldevia.uc.framework.components.IComponentFactory;
import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.components.services.kernel.IKernelService;
import com.seldevia.uc.framework.components.services.logging.ILogService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskFactory;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.framework.config.IFactoryConfig;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.components.services.BaseServiceImpl;

public class KernelServiceImpl extends BaseServiceImpl implements IKernelService
{
    /**
     * Static, so every instance shares the config service loaded by the most recent start.
     */
    private static IConfigService ourConfigService;
    
    public IComponent createComponent(String theId)
    {
        Log.logInform(this, "createComponent( )");
        Log.logDebug(this, "Creating Component : " + theId);
                
        // Checked before any config lookup, so a hibernating kernel throws even for ids that have
        // no config.
        if (myServiceIsHibernating) {
            throw new IllegalStateException("Kernel in hibernate mode");
        }
        IComponentConfig theCfg = ourConfigService.getConfig(theId);
        IComponent theComponent = null;

        if(theCfg != null)
        {
            // A factory config on the item wins. Otherwise the kernel's own
            // DefaultComponentFactory property names the factory, read through getConfig, which
            // loads the kernel config on first use.
            IFactoryConfig theFactoryCfg = theCfg.getFactoryConfiguration();
            String theClassName = null;
            if(theFactoryCfg != null)
            {
                theClassName = theFactoryCfg.getImplementationReference();
            }
            else
            {
                theClassName = getConfig().getPropertyValue("DefaultComponentFactory");
            }

            try
            {
                // Reflection needs a public no-argument constructor. Any exception here is caught
                // below and leaves theComponent null. That covers an unknown class, a null class
                // name, a failing constructor, or createById returning null so that setConfig
                // throws.
                Class theClass = java.lang.Class.forName(theClassName);
                Object theObject = theClass.newInstance();
                IComponentFactory theFactory = null;
                if(theObject instanceof IComponentFactory)
                {
                    theFactory = (IComponentFactory) theObject;
                    theComponent = theFactory.createById(theId);
                    theComponent.setConfig(theCfg);
                    
                    String theCompVersion = VersionHelper.getVersion( theComponent.getClass() );
                    Log.logSystem(this, "Created Component: " + theCfg.getId() 
                    			+ " (Config Version = " + theCfg.getComponentVersion() 
                    			+ ", Class Version = " + theCompVersion + ")");
                }
                else
                {
                    // A class that loads but is not an IComponentFactory is only logged, and the
                    // method returns null.
                    Log.logError(this, "Invalid component factory class [ " + theClassName + "]");
                }
            }
            catch(Exception theError)
            {
                Log.logError("Exception loading component factory implementation class [ " + theClassName + "]");
                Log.logError(theError);
            }
        }
        else
        {
            Log.logWarning(this, "Attempted to create component which doesn't exist [" + theId + "]");
        }

        Log.logInform(this, "done createComponent( )");

        return theComponent;
    }

    public ITask createTask(String theId)
    {
        Log.logInform(this, "createTask( )");
        Log.logDebug(this, "Creating Task : " + theId);

        // The WAKEUP_TASK id is the one exemption, so that task can still be created while
        // hibernating. Because equals is called on theId, a null id throws NullPointerException
        // only when the kernel is hibernating.
        if (myServiceIsHibernating && !theId.equals(Kernel.WAKEUP_TASK)) {
            throw new IllegalStateException("Kernel in hibernate mode");
        }
        ITaskConfig theTaskCfg = ourConfigService.getTaskConfig(theId);
        ITask theTask = null;

        if(theTaskCfg != null)
        {
            IFactoryConfig theFactoryCfg = theTaskCfg.getFactoryConfiguration();
            String theClassName = null;
            if(theFactoryCfg != null)
            {
                theClassName = theFactoryCfg.getImplementationReference();
            }
            else
            {
                // Same fallback as createComponent, but the property DefaultTaskFactory names the
                // default factory.
                theClassName = getConfig().getPropertyValue("DefaultTaskFactory");
            }

            try
            {
                Class theClass = java.lang.Class.forName(theClassName);
                // Same failure handling as createComponent. Any exception, including setConfig on
                // a null task, is caught, logged, and ends in a null return.
                Object theObject = theClass.newInstance();
                ITaskFactory theFactory = null;
                if(theObject instanceof ITaskFactory)
                {
                    theFactory = (ITaskFactory) theObject;
                    theTask = theFactory.createById(theId);
                    theTask.setConfig(theTaskCfg);
                    
                    String theTaskVersion = VersionHelper.getVersion( theTask.getClass() );
                    Log.logSystem(this, "Created Task: " + theTaskCfg.getId() 
                    			+ " (Config Version = " + theTaskCfg.getComponentVersion() 
                    			+ ", Class Version = " + theTaskVersion + ")");
                }
                else
                {
                    Log.logError(this, "Invalid task factory class [ " + theClassName + "]");
                }
            }
            catch(Exception theError)
            {
                Log.logError("Exception loading task factory implementation class [ " + theClassName + "]");
                Log.logError(theError);
            }
        }
        else
        {
            Log.logWarning(this, "Attempted to create task which doesn't exist [" + theId + "]");
        }

        Log.logInform(this, "done createTask( )");

        return theTask;
    }

    public void start()
    {
        Log.logDebug(this, "Starting kernel implementation...");
        if (myServiceIsHibernating) {
            throw new IllegalStateException("Kernel in hibernate mode");
        }

        try
        {
            // If the property is unset, forName fails on null. The exception is caught below, and
            // start fails without starting anything.
            String theClassName = System.getProperty("CONFIG_IMPL_CLASS");
            Class theClass = Class.forName(theClassName);
            Object theImpl = theClass.newInstance();
            
            Log.logDebug(this, "Starting Config Service ..." + theClassName);

            if(theImpl instanceof IConfigService)
            {
                // Assigned before its start call, so if that call throws, the field still holds
                // the new, unstarted service.
                ourConfigService = (IConfigService) theImpl;
                ourConfigService.start();
            }
            else
            {
                Log.logError("Invalid config implementation class, must be of type [ IConfigService ]");
                throw new Exception("Invalid config implementation class");
            }                        
        }
        catch(Exception theError)
        {
            Log.logError("Exception loading config class [ " + System.getProperty("CONFIG_IMPL_CLASS") + "], Exiting...");
            Log.logError(theError);
            // After any config failure, start fails before services load and without setting the
            // running flag.
            throw new RuntimeException("Unable to load config class [ " + System.getProperty("CONFIG_IMPL_CLASS") + " ]");
        }
        
        // The order matters. ServiceManager reads the service list from the config service, so the
        // config service must be up first. Logging can only switch after the logging service
        // itself has started. The running flag is set last, so a failure in either step leaves it
        // unset.
        startServices();
        initializeLogging();
        
        setIsRunning(true);
        Log.logDebug(this, "Kernel Started");
    }
    
    private void startServices()
    {
        Log.logDebug(this, "Loading Services ... ");
        ServiceManager.loadServices(ourConfigService);

        Log.logDebug(this, "Starting Services...");
        ServiceManager.startServices();
        Log.logDebug(this, "Services Started");
    }

    public void stop()
    {
        Log.logDebug(this, "Stopping Services ... ");
        ServiceManager.stopServices();
        // Runs in the reverse order of start. The services loaded from config stop first, then the
        // config service, then the inherited stop.
        ourConfigService.stop();
        super.stop();
    }    
    private void initializeLogging()
    {    
        // The cast throws ClassCastException if the service under this id is not an ILogService. A
        // null result keeps the startup log in use.
        ILogService logService = (ILogService) ServiceManager.getService(Kernel.LOGGING_SERVICE);
        if (logService == null) {
            Log.logWarning(this, "Logging service not provided thr config. Unable to switch from startup log to logging service.");
        }
        else {
            Log.init(logService);
            Log.logDebug(this, "Switched to logging service from startup log.");
        }
        IServiceConfig theConfig = ourConfigService.getServiceConfig(Kernel.LOGGING_SERVICE);
        if (theConfig != null) {
            String theLevelStr = theConfig.getPropertyValue("LoggingLevel");
            // The property string is parsed as a level, for example "3" gives 3. A missing or
            // non-numeric value throws NumberFormatException out of start, after services have
            // started but before the running flag is set.
            Integer theLevel = new Integer(theLevelStr);
            Log.setSeverityLevel(theLevel);
        }
        else {
            Log.logWarning(this, "Logging config is null");
        }

        Log.logDebug(this, "The UCF Runtime Log...");
    }
    
    public IService getService(String theId)
    {
        // Tested before the hibernation flag, so getService("ConfigurationService") still returns
        // the config service while hibernating, whereas getService("EventService") throws.
        if (theId.equals(Kernel.CONFIGURATION_SERVICE)) {
            return ourConfigService;
        }        
        if (myServiceIsHibernating) {
            throw new IllegalStateException("Kernel in hibernate mode");
        }       
        return ServiceManager.getService(theId);
    }
    
    /**
     * The services hibernate before the config service they were loaded from, and the flag is
     * raised last. wakeup does the reverse: it clears the flag, then wakes the config service,
     * then the services.
     */
    public void hibernate() {
        ServiceManager.hibernateServices();
        ourConfigService.hibernate();
        myServiceIsHibernating = true;
    }
    
    public void wakeup() {
        myServiceIsHibernating = false;
        ourConfigService.wakeup();
        ServiceManager.wakeupServices();       
    }
    
    public IComponentConfig getConfig() {
        // Loaded lazily from the config service under the KERNEL_SERVICE id. If no such entry
        // exists, the value stays null and the lookup repeats on every call.
        IComponentConfig theConfig = super.getConfig();
        if (theConfig == null) {
            theConfig = ourConfigService.getConfig(Kernel.KERNEL_SERVICE);
            setConfig(theConfig);
        }
        return super.getConfig();
    }
    
    public void initialize() {
        // Restarts the config service only when a start has already set it. Before start, this
        // does nothing.
        if (ourConfigService != null) {
            ourConfigService.restart();
        }
    }
}

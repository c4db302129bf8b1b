/*
 * Parses a TaskConfiguration element into its own TaskConfigurationImpl. Child handlers report
 * nested factory, context and result configurations through finishedProcessing, which attaches
 * them to the task. Version and property objects fall through to the base class. The inherited
 * endElement then copies the element's attributes and passes the task configuration up to the
 * previous handler.
 */
package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.uc.framework.config.IContextConfig;
import com.seldevia.uc.framework.config.IFactoryConfig;
import com.seldevia.uc.framework.config.IResultConfig;
import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.TaskConfigurationImpl;

/**
 * Responds to the TaskConfiguration element for reading attributes.
 */
public class TaskConfigHandler extends BaseConfigHandler
{
    public static final String TASK_CONFIGURATION_HANDLER = "TaskConfiguration";
    
    TaskConfigurationImpl myTaskConfig;
    
    /**
     * Constructor
     */
    public TaskConfigHandler()
    { 
        // The object is created once per handler instance, so reusing a handler would write into
        // the same object.
        myTaskConfig = new TaskConfigurationImpl();
    }

    /**
     * @return The handler's name
     */
    public String getHandlerName()
    {
        return TASK_CONFIGURATION_HANDLER;
    }

    /**
     * @return The handler's configuration object
     */
    public BaseConfigurationImpl getConfigurationObject()
    {
        return myTaskConfig;
    }    

    /**
     * Gets a configuration object (factory, result, or context)
     * 
     * @param theObject
     */
    public void finishedProcessing(Object theObject)
    {
        // The checks run in order, so an object implementing several of these interfaces is stored
        // only as a factory, then a context, then a result.
        if( theObject instanceof IFactoryConfig )
        {
            myTaskConfig.setFactoryConfiguration( (IFactoryConfig)theObject );
        }
        else if( theObject instanceof IContextConfig )
        {
            myTaskConfig.setContextConfiguration( (IContextConfig)theObject );
        }
        else if( theObject instanceof IResultConfig )
        {
            myTaskConfig.setResultConfiguration( (IResultConfig)theObject );
        }
        else
        {
            // The base class accepts IComponentVersion and Hashtable values; any other object is
            // silently ignored.
            super.finishedProcessing( theObject );
        }
    }
}

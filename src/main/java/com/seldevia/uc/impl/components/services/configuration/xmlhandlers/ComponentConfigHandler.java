package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.ComponentConfigurationImpl;

/**
 * Repsonds to the ComponentConfiguration element for reading the attributes
 */
public class ComponentConfigHandler extends BaseConfigHandler
{
    /**
     * This is the element name that ends this handler. It is matched case-insensitively against
     * the local name.
     */
    public static final String COMPONENT_CONFIGURATION_HANDLER = "ComponentConfiguration";

    /**
     * One configuration object is created per handler instance and is filled once, when the
     * element ends.
     */
    ComponentConfigurationImpl myComponentConfig;

    /**
     * Constructor
     */
    public ComponentConfigHandler()
    { 
        myComponentConfig = new ComponentConfigurationImpl();
    }

    /**
     * Gets the handler name
     * 
     * @return The handler name
     */
    public String getHandlerName()
    {
        return COMPONENT_CONFIGURATION_HANDLER;
    }

    /**
     * Gets the configuration object pointer
     * 
     * @return The configuration object
     */
    public BaseConfigurationImpl getConfigurationObject()
    {
        return myComponentConfig;
    }
}

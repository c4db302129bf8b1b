package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.ContextConfigurationImpl;

/**
 * Responds to the ContextConfiguration element for reading the attributes
 */
public class ContextConfigHandler extends BaseConfigHandler
{
    /**
     * This is the element name that ends this handler. It is matched case-insensitively against
     * the local name.
     */
    public static final String CONTEXT_CONFIGURATION_HANDLER = "ContextConfiguration";
    
    /**
     * One configuration object is created per handler instance and is filled when the element
     * ends.
     */
    ContextConfigurationImpl myContextConfig;
    
    /**
     * Constructor
     */
    public ContextConfigHandler()
    { 
        myContextConfig = new ContextConfigurationImpl();
    }

    /**
     * @return The handler's name
     */
    public String getHandlerName()
    {
        return CONTEXT_CONFIGURATION_HANDLER;
    }
    
    /**
     * @return The handler's configuration object
     */
    public BaseConfigurationImpl getConfigurationObject()
    {
        return myContextConfig;
    }
}

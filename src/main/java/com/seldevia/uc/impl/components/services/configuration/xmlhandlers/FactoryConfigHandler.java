package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.FactoryConfigurationImpl;

/**
 * Responds to the FactoryConfiguration element for reading the attributes.
 */
public class FactoryConfigHandler extends BaseConfigHandler
{
    /**
     * This is the element name that ends this handler. It is matched case-insensitively against
     * the local name.
     */
    public static final String FACTORY_CONFIGURATION_HANDLER = "FactoryConfiguration";
    
    /**
     * One configuration object is created per handler instance and is filled when the element
     * ends.
     */
    FactoryConfigurationImpl myFactoryConfig;
    
    /**
     * Constructor
     */
    public FactoryConfigHandler()
    { 
        myFactoryConfig = new FactoryConfigurationImpl();
    }

    /**
     * @return The handler's name
     */
    public String getHandlerName()
    {
        return FACTORY_CONFIGURATION_HANDLER;
    }
    
    /**
     * @return The handler's configuration object
     */
    public BaseConfigurationImpl getConfigurationObject()
    {
        return myFactoryConfig;
    }
}

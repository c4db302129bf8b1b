package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.ServiceConfigurationImpl;

/**
 * Responds to the ServiceConfiguration element for reading its attributes
 */
public class ServiceConfigHandler extends BaseConfigHandler
{
    /**
     * This is the element name that ends this handler. It is matched case-insensitively against
     * the local name.
     */
    public static final String SERVICE_CONFIGURATION_HANDLER = "ServiceConfiguration";
    
    /**
     * One configuration object is created per handler instance and is filled when the element
     * ends.
     */
    ServiceConfigurationImpl myServiceConfig;
    
    /**
     * Constructor
     */
    public ServiceConfigHandler()
    { 
        myServiceConfig = new ServiceConfigurationImpl();
    }

    /**
     * @return The handler's name
     */
    public String getHandlerName()
    {
        return SERVICE_CONFIGURATION_HANDLER;
    }
    
    /**
     * @return The handler's configuration object
     */
    public BaseConfigurationImpl getConfigurationObject()
    {
        return myServiceConfig;
    }
}

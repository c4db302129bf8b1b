package com.seldevia.uc.impl.components.services.configuration.xmlhandlers;

import com.seldevia.uc.impl.config.BaseConfigurationImpl;
import com.seldevia.uc.impl.config.ResultConfigurationImpl;

/**
 * Respond to the ResultConfiguration element to get its attributes
 */
public class ResultConfigHandler extends BaseConfigHandler
{
    /**
     * This is the element name that ends this handler. It is matched case-insensitively against
     * the local name.
     */
    public static final String RESULT_CONFIGURATION_HANDLER = "ResultConfiguration";
    
    /**
     * One configuration object is created per handler instance and is filled when its element
     * ends.
     */
    ResultConfigurationImpl myResultConfig;
    
    /**
     * Constructor
     */
    public ResultConfigHandler()
    { 
        myResultConfig = new ResultConfigurationImpl();
    }

    /**
     * @return The handler's name
     */
    public String getHandlerName()
    {
        return RESULT_CONFIGURATION_HANDLER;
    }
    
    /**
     * @return The configuration object for the handler
     */
    public BaseConfigurationImpl getConfigurationObject()
    {
        return myResultConfig;
    }
}

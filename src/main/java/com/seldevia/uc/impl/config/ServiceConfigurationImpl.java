package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IServiceConfig;

/*
 * Holds service configuration data
 */
public class ServiceConfigurationImpl extends BaseConfigurationImpl
    implements IServiceConfig
{   

}

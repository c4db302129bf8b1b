package com.seldevia.uc.framework.config;

/**
 * Empty interface for capturing service configuration data.
 */
public interface IServiceConfig extends IComponentConfig
{
}

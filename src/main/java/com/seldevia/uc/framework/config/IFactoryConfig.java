package com.seldevia.uc.framework.config;

/**
 * Empty interface for capturing factory configuration data.
 */
public interface IFactoryConfig extends IComponentConfig
{
}

package com.seldevia.uc.framework.config;

/**
 * Empty interface for capturing context configuration data.
 */
public interface IContextConfig extends IComponentConfig
{
}

package com.seldevia.uc.framework.config;

/**
 * Empty interface for capturing result configuration data.
 */
public interface IResultConfig extends IComponentConfig
{
}

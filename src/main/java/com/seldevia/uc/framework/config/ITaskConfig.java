package com.seldevia.uc.framework.config;

/**
 * Interface for capturing task configuration data, including the result and
 * context configurations of the task.
 */
public interface ITaskConfig extends IComponentConfig
{

    IResultConfig getResultConfiguration();

    /**
     * Replaces the value returned by getResultConfiguration; the context setter works the same
     * way.
     */
    void setResultConfiguration( IResultConfig theResults );

    IContextConfig getContextConfiguration();

    void setContextConfiguration( IContextConfig theContext );

}

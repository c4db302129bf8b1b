package com.seldevia.uc.framework.components;

import com.seldevia.uc.framework.config.IComponentConfig;

/**
 * This interface represents a component within the UCF framework.
 */
public interface IComponent
{
    /**
     * Returns the identifier of this component.
     *
     * @return The identifier of this component.
     */
    String getId();

    /**
     * Returns the loaded config object for this component.
     *
     * @return The loaded config object for this component.
     */
    IComponentConfig getConfig();

    /**
     * Sets the loaded config object for this component.
     *
     * @param theConfig The loaded config object for this component.
     */
    void setConfig( IComponentConfig theConfig );

}

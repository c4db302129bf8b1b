package com.seldevia.uc.framework.components;

/**
 * Interface for all Component Factory components.
 */
public interface IComponentFactory
{

    /**
     * Creates new components.
     *
     * @param theComponentId The identifier representing the component to create.
     *
     * @return The new component.
     */
    public IComponent createById( String theComponentId );

}

package com.seldevia.uc.framework.components.services.config;

import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.framework.config.ITaskConfig;

import java.io.IOException;
import java.util.Enumeration;

/**
 * This interface represents the run-time behavior for a configuration service.
 * The configuration server is responsible for keeping track of all the component
 * configurations in a ucf environment.
 */
public interface IConfigService extends IService
{

    /**
     * Gets all of the available component configuration objects.
     *
     * @return All of the available component configuration objects.
     */
    Enumeration getConfigs();

    /**
     * Gets the specified component configuration object.
     *
     * @param theId The unique identifier of the component.
     *
     * @return The specified component configuration object.
     */
    IComponentConfig getConfig( String theId );

	/**
	 * Returns the component configs corresponding to Task.
	 *
	 * @return Enumeration of component configs corresponding to Task.
	 */
	Enumeration getTaskConfigs();

	/**
	 * Returns the component config corresponding to Task for a given Task id.
	 *
	 * @param theId Task id to look for.
	 *
	 * @return IComponentConfig for the task specified.
	 */
	ITaskConfig getTaskConfig( String theId );

    /**
     * Gets all of the available service configuration objects.
     *
     * @return All of the available service configuration objects.
     */
    Enumeration getServiceConfigs();

    /**
     * Gets the specified service configuration object.
     *
     * @param theId The unique identifier of the service.
     *
     * @return The specified service configuration object.
     */
    IServiceConfig getServiceConfig( String theId );

    /**
     * This method will handle the reloading of a provided config id. It will
     * initiate a reload for the given config id. This operation can also be called
     * when a component is synchronizing itself.
     *
     * @param theId The unique identifier of the config to reload.
     *
     * @return The fully loaded component configuration from disk.
     *
     * @exception IOException When there is a problem loading the configuration
     * data.
     */
    IComponentConfig reloadConfig( String theId )
            throws IOException;

    /**
     * Returns the component configs corresponding to all UCF Components.
     *
     * @return Enumeration of component configs corresponding to all UCF Components.
     */
    Enumeration getComponentConfigs();

}

package com.seldevia.uc.framework.components.services.kernel;

import com.seldevia.uc.framework.components.IComponent;
import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.framework.components.task.ITask;

/**
 * This interface represents the kernel service which is the core server and
 * keeps track of all of the different components, services, tasks, static data,
 * and anything else that needs to be managed in the ucf.
 */
public interface IKernelService extends IService
{

    /**
     * This call will create an IComponent based on the provide component id.  If
     * no factory exists for the specified component then a null reference will be
     * returned.
     *
     * @param theId The unique identifier of the component to be created.
     *
     * @return The new component, or a null reference when no factory exists for
     *         the specified component.
     */
    IComponent createComponent( String theId );

    /**
     * This call will create a task based on the provided task id.
     *
     * @param theId The unique identifier of the task to be created.
     *
     * @return The new task.
     */
    ITask createTask( String theId );

    /**
     * This call will retrieve a reference to a running service using the given ID.
     * The service may be running in a different application space or on a remote
     * machine.
     *
     * @param theId The unique identifier of the service.
     *
     * @return The running service.
     */
    IService getService( String theId );

}

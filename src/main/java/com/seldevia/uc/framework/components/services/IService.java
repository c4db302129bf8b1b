package com.seldevia.uc.framework.components.services;

import com.seldevia.uc.framework.components.IComponent;

/**
 * This interface represents the base service from which all specific services
 * shall be derived.
 */
public interface IService extends IComponent
{

    /**
     * Determine if the service is currently running.
     *
     * @return True if the service is currently running.
     */
    boolean isRunning();

    /**
     * Start up the service. This operation is successful if the service is
     * already running.
     */
    void start();

    /**
     * Take down the service. Any attached clients need to be disconnected and
     * cleanup up operations should be handled here. This operation is successful
     * if the service is already stopped.
     */
    void stop();

    /**
     * Restart the service, both a stop and start are called. This operation is
     * successful if the service is already running.
     */
    void restart();

    /**
     * Used to initialize/personalize the service.
     */
    void initialize();

    /**
     * Used to hibernate the service in a way that it can be reconstructed at a
     * later time.
     */
    void hibernate();

    /**
     * Used to wake up the service from hibernation.
     */
    void wakeup();

}

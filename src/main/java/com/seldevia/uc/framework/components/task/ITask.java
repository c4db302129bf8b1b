package com.seldevia.uc.framework.components.task;

import com.seldevia.uc.framework.components.IComponent;

/**
 * A task represents a CPU thread of execution for a task-based operation.
 */
public interface ITask extends IComponent
{

    /**
     * This method gets the context for this task.
     *
     * @return The context for this task.
     */
    ITaskContext getContext();

    /**
     * This method sets the context for this task.
     *
     * @param theCtxt The context for this task.
     */
    void setContext( ITaskContext theCtxt );

    /**
     * This method will process the task.
     *
     * @param theCtxt The context for this task.
     *
     * @exception TaskProcessException When the task fails to process.
     */
    void process( ITaskContext theCtxt )
            throws TaskProcessException;

}

package com.seldevia.uc.framework.components.task;

/**
 * Interface for all Task Factory components.
 */
public interface ITaskFactory
{

    /**
     * Creates a task based on the provide task id.  If the task does not exist,
     * a null reference will be returned.
     *
     * @param theTaskId The unique identifier of the task.
     *
     * @return The newly instantiated task.
     */
    public ITask createById( String theTaskId );

    /**
     * Creates a task. If the specified task context does not provide enough
     * information to complete the task creation, this method will return a null
     * reference.
     *
     * @param theCtxt The context of the task.
     *
     * @return The newly instantiated task.
     */
    public ITask createByContext( ITaskContext theCtxt );

}

package com.seldevia.uc.framework.components.task;

/**
 * This is the framework exception for a task process failure.
 */
public class TaskProcessException extends Exception
{

    /**
     * Constructs a new exception with <code>null</code> as its detail message. The
     * cause is not initialized, and may subsequently be initialized by a call to
     * {@link #initCause(Throwable)}.
     */
    public TaskProcessException()
    {
        // With no message and no cause, getMessage and getCause both return null.
        super();
    }

    /**
     * Constructs a new exception with the specified detail message. The cause is
     * not initialized, and may subsequently be initialized by a call to
     * {@link #initCause(Throwable)}.
     *
     * @param message The detail message to be used to describe/identify the error
     *                that caused this exception.
     */
    public TaskProcessException( String message )
    {
        super( message );
    }

    /**
     * Constructs a new exception with the specified cause.
     *
     * @param cause The cause of this exception.
     */
    public TaskProcessException( Throwable cause )
    {
        // The detail message becomes cause.toString() when the cause is not null, following
        // Throwable.
        super( cause );
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     *
     * @param message The detail message to be used to describe/identify the error
     *                that caused this exception.
     * @param cause The cause of this exception.
     */
    public TaskProcessException( String message, Throwable cause )
    {
        // The supplied message wins over the cause's text; getCause still returns the cause.
        super( message, cause );
    }

}

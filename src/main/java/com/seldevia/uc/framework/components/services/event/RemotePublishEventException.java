package com.seldevia.uc.framework.components.services.event;

/**
 * This is the framework exception for a failure to publish an event remotely.
 */
public class RemotePublishEventException extends Exception
{

    /**
     * Constructs a new exception with <code>null</code> as its detail message. The
     * cause is not initialized, and may subsequently be initialized by a call to
     * {@link #initCause(Throwable)}.
     */
    public RemotePublishEventException()
    {
        // Neither a message nor a cause is set, so getMessage returns null.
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
    public RemotePublishEventException( String message )
    {
        super( message );
    }

    /**
     * Constructs a new exception with the specified cause.
     *
     * @param cause The cause of this exception.
     */
    public RemotePublishEventException( Throwable cause )
    {
        // Throwable sets the detail message to cause.toString() when the cause is not null, so
        // getMessage is not null here.
        super( cause );
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     *
     * @param message The detail message to be used to describe/identify the error
     *                that caused this exception.
     * @param cause The cause of this exception.
     */
    public RemotePublishEventException( String message, Throwable cause )
    {
        // The given message is kept as is, even when a cause is also supplied.
        super( message, cause );
    }

}

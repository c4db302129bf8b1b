package com.seldevia.uc.framework.components.services.rms;

/**
 * This represents a message to go out to a remote location.
 */
public interface IMessage
{

    /**
     * Sets the content for this message.
     *
     * @param theContent The content for this message.
     */
    void setContent( Object theContent );

    /**
     * Gets the content being carried by this message.
     *
     * @return The content being carried by this message.
     */
    Object getContent();

}

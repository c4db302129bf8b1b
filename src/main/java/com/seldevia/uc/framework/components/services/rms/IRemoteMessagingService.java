package com.seldevia.uc.framework.components.services.rms;

import com.seldevia.uc.framework.components.task.ITaskContext;

/**
 * This service is responsible for handling remote messages.
 * <p>
 * Messages that are requiring a response from a remote location (called
 * synchronous messaging) has the synchronous message parameter set to true in
 * the task context.
 * <p>
 * Those messages that do not require a response from a remote location are
 * sent asynchronously.
 * </p>
 */
public interface IRemoteMessagingService
{

	/**
	 * This method is used to send a message to a remote location
	 * synchronously.
	 *
	 * @param theParcel The parcel that contains the destination address as well
	 * as the actual message content.
     *
     * @exception Exception When there is a problem sending the parcel.
	 */
	void sendSynchronous( IParcel theParcel ) throws Exception;

	/**
	 * This method is used as a means to transport a message to a
	 * remote location asynchronously.
	 *
	 * @param theParcel The parcel that contains the destination address as well
	 * as the actual message content.
	 */
	void sendAsynchronous( IParcel theParcel );

    /**
     * Creates a parcel from the provided task context.
     *
     * @param theCtxt The context for a task that will be keeper of the
     * response.
     *
     * @return The parcel containing the message contents from the specified task
     * context.
     */
	IParcel createParcel( ITaskContext theCtxt );

}

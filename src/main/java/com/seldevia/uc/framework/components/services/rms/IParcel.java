package com.seldevia.uc.framework.components.services.rms;

/**
 * This represents a packet that is wrapped up with all of the necessary remote
 * message information. It is initially constructed from a task context and a
 * message is constructed to be attached to the parcel.
 * <p>The difference between an IMessage and an IParcel is that an IParcel is a
 * complete package that is in a state to ship (I.E., message, sender, and
 * addressee information is available for sending) and an IMessage is just the
 * content for a parcel.</p>
 */
public interface IParcel
{

	/**
	 * Sets the message for this parcel.
	 *
	 * @param theMsg The message content for this parcel.
	 */
	void setMessage( IMessage theMsg );

	/**
	 * Gets the message for this parcel.
	 *
	 * @return The message content.
	 */
	IMessage getMessage();

	/**
	 * Sets the specified remote address for this parcel. This is the address
	 * that the message will be sent to.
	 *
	 * @param theAddress The destination address for the message.
	 */
	void setRemoteAddress( String theAddress );

	/**
	 *  Gets the specified remote address for this parcel.
	 *
	 * @return The specified remote address for this parcel.
	 */
	String getRemoteAddress();

}

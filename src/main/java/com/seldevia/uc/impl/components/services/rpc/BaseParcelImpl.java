/*
 * Pairs a message with the host it is bound for; RPCService builds one per task context and later
 * turns the stored address into the destination URL.
 */
package com.seldevia.uc.impl.components.services.rpc;

import com.seldevia.uc.framework.components.services.rms.IMessage;
import com.seldevia.uc.framework.components.services.rms.IParcel;

public class BaseParcelImpl implements IParcel
{

  private IMessage myMessage;
  private String   myAddress;
  
  /**
   * @see IParcel#setMessage(com.seldevia.uc.framework.components.services.rms.IMessage)
   */
  public void setMessage(IMessage theMessage)
  {
    myMessage = theMessage;
  }

  /**
   * @see IParcel#getMessage()
   */
  public IMessage getMessage()
  {
    return myMessage;
  }
  
  /**
   * @see IParcel#setRemoteAddress(java.lang.String)
   */
  public void setRemoteAddress(String theAddr)
  {
    myAddress = theAddr;
  }

  /**
   * @see IParcel#getRemoteAddress()
   */
  public String getRemoteAddress()
  {
    return myAddress;
  }

}

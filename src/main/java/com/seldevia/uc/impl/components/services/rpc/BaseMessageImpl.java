/*
 * Holds one message payload of any type; RPCService.createParcel stores a task context here, and
 * both send methods read it back.
 */
package com.seldevia.uc.impl.components.services.rpc;

import com.seldevia.uc.framework.components.services.rms.IMessage;

public class BaseMessageImpl implements IMessage
{
  private Object         myContent;
  
  /**
   * @see IMessage#setContent(java.lang.Object)
   */
  public void setContent(Object theContent)
  {
    myContent = theContent;
  }

  /**
   * @see IMessage#getContent()
   */
  public Object getContent()
  {
    return myContent;
  }

}

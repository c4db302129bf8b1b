/*
 * An XML-RPC handler that also reports the name it is registered under.
 */
package com.seldevia.uc.impl.components.services.rpc;

import org.apache.xmlrpc.XmlRpcHandler;

public interface IRemoteTaskRequestHandler extends XmlRpcHandler
{
  public String getHandledTaskId();
}

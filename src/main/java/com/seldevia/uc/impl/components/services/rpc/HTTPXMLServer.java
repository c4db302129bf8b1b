/*
 * Wraps an Apache XML-RPC WebServer that listens on one port (80 unless set) and routes incoming
 * calls to a single remote task handler. The port and the handler must be set before start(),
 * which builds, registers and starts the server.
 */
package com.seldevia.uc.impl.components.services.rpc;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpc;

public class HTTPXMLServer extends Thread
{
  private WebServer                  myServer                 = null;
  private int                        myListeningPort          = 80;
  private IRemoteTaskRequestHandler  myRemoteHandler;

  public int getListeningPort()
  {
    return myListeningPort;
  }

  public void setListeningPort(int listeningPort)
  {
    myListeningPort = listeningPort;
  }
  
  public void setRemoteTaskRequestHandler(IRemoteTaskRequestHandler theRemoteHandler)
  {
    myRemoteHandler = theRemoteHandler;
  }

  public void run()
  {
    // start() is overridden here, so calling it builds the server on the caller's thread instead
    // of launching this method.
    start();
  }

  public void start()
  {
    if (XmlRpc.debug)
      System.out.println("XML-RPC LISTENER STARTED");
    myServer = new WebServer(myListeningPort);
    // Dereferences the handler, so setRemoteTaskRequestHandler must have been called first.
    myServer.addHandler(myRemoteHandler.getHandledTaskId(), myRemoteHandler);
    myServer.start();
  }

}

/*
 * Sends task contexts to a remote instance over XML-RPC and, when enabled, hosts the listener that
 * receives such calls. Each entry of a task's parameter table is encoded by type: strings go
 * through MessageCompressor, types XML-RPC carries natively pass unchanged, and anything else is
 * Java-serialized to a byte array; results are decoded the reverse way through a filtered
 * deserializer. start() checks that the port is free, loads the configured handler and starts an
 * HTTPXMLServer before the base start runs. The type set, the filter and the server reference are
 * static, so all instances share them.
 */
package com.seldevia.uc.impl.components.services.rpc;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.rms.IMessage;
import com.seldevia.uc.framework.components.services.rms.IParcel;
import com.seldevia.uc.framework.components.services.rms.IRemoteMessagingService;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.impl.components.services.BaseServiceImpl;
import com.seldevia.uc.impl.util.MessageCompressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcClient;

public class RPCService extends BaseServiceImpl implements IRemoteMessagingService
{
  /**
   * Set by start(); a second start replaces the reference without stopping the earlier server.
   */
  private static HTTPXMLServer xmlrpcserver;
  /**
   * Exact class names that XML-RPC carries without encoding, filled by the static block below.
   */
  private static Set           ourHandledTypes = new HashSet();
  /** Values read off the wire may only be of the types that UCF instances send each other. */
  private static final ObjectInputFilter ourTransportFilter =
    ObjectInputFilter.Config.createFilter( "java.lang.*;java.util.*;java.io.File;com.seldevia.**;!*" );

  /**
   * @throws Exception
   * @see IRemoteMessagingService#sendSynchronous(com.seldevia.uc.framework.components.services.rms.IParcel)
   */
  public void sendSynchronous(IParcel theEnv) throws Exception
  {
    // Blocks until the remote side answers, then stores the decoded answer as the context's result
    // parameters.
    Log.logInform(this, "sendSynchronous( )");
    try
    {
      IMessage theMsg = theEnv.getMessage();
      Object theObject = theMsg.getContent();

      // Content of any other type is ignored; the method only logs and returns normally.
      if (theObject instanceof ITaskContext)
      {
        ITaskContext theCtxt = (ITaskContext) theObject;

        Hashtable theCompressedParams = compressParameters( theCtxt.getParameters( ) );

        // The remote handler reads the parameter table from element 0 of this vector.
        Vector theRpcParams = new Vector( );
        theRpcParams.addElement( theCompressedParams );

        String theUrl = getDestinationUrl( theEnv );
        // For task id "Report" the method name is "UCFTask.Report"; the receiving side strips
        // everything up to the first "." to recover the id.
        String theRemoteTaskName = RemoteTaskRequestHandler.UCF_TASK_PREFIX + theCtxt.getTaskConfig().getId();

        Log.logDebug(this, "Sending Task Request of: "+theRemoteTaskName+" to: "+theUrl);

        XmlRpcClient xmlrpc = new XmlRpcClient( theUrl );
        try
        {
          Log.logVerboseDebug(this, "Attempting to execute remote method");
          Log.logVerboseDebug(this, "Method Name : "+theRemoteTaskName);
          Log.logVerboseDebug(this, "Params : "+theRpcParams);
          // The remote side returns a Hashtable; any other reply fails the cast, which is caught
          // below, logged and rethrown.
          Hashtable theCompressedResults = (Hashtable)xmlrpc.execute(theRemoteTaskName, theRpcParams);
          Log.logVerboseDebug(this, "Successfully executed...");
          
          // Add XML-RPC return to task results
          Hashtable theResult = uncompressParameters( theCompressedResults );
          // Replaces the result's parameters with the decoded table.
          theCtxt.getResult( ).setParameters( theResult );
          Log.logVerboseDebug(this, "Added result to task context");          
        } catch (Exception e)
        {
          // The same exception is logged again by the outer catch, so one failure appears twice in
          // the log.
          Log.logError(this, e);
          throw e;
        }
      }
    } catch (Exception theError)
    {
      Log.logError( this, theError );
      throw theError;
    }
    Log.logInform(this, "done sendSynchronous( )");
  }

  /**
   * @see IRemoteMessagingService#sendAsynchronous(com.seldevia.uc.framework.components.services.rms.IParcel)
   */
  public void sendAsynchronous(IParcel theEnv)
  {
    // Returns without waiting; the reply goes to the context's callback handler as the remote side
    // sent it, without uncompressParameters.
    Log.logInform(this, "sendAsynchronous( )");
    try
    {
      IMessage theMsg = theEnv.getMessage( );
      Object theObject = theMsg.getContent( );

      if( theObject instanceof ITaskContext )
      {
        ITaskContext theCtxt = (ITaskContext)theObject;

        Hashtable theCompressedParams = compressParameters( theCtxt.getParameters( ) );

        Vector theRpcParams = new Vector( );
        theRpcParams.addElement( theCompressedParams );
        
        String theUrl = getDestinationUrl( theEnv );
        String theRemoteTaskName = RemoteTaskRequestHandler.UCF_TASK_PREFIX + theCtxt.getTaskConfig( ).getId( );

        Log.logDebug(this, "Sending Task Request of: "+theRemoteTaskName+" to: "+theUrl);

        XmlRpcClient xmlrpc = new XmlRpcClient( theUrl );
        
        Log.logVerboseDebug(this, "Attempting to execute asynchronous remote method");
        Log.logVerboseDebug(this, "Method Name : "+theRemoteTaskName);
        Log.logVerboseDebug(this, "Params : "+theRpcParams);
        xmlrpc.executeAsync( theRemoteTaskName, 
                             theRpcParams,
                             theCtxt.getCallbackHandler( ) );
        Log.logVerboseDebug(this, "Successfully executed...");
      }
    } catch( Exception theError )
    {
      // Failures are logged and swallowed, so the caller is not told the request was not sent.
      Log.logError( this, theError );
    }

    Log.logInform(this, "done sendAsynchronous( )");
  }

  /**
   * @see IRemoteMessagingService#createParcel(com.seldevia.uc.framework.components.task.ITaskContext)
   */
  public IParcel createParcel(ITaskContext theCtxt)
  {
    // Each call builds a new parcel and message around the given context, taking the address from
    // the context itself.
    IParcel theParcel = new BaseParcelImpl( );
    IMessage theMsg = new BaseMessageImpl( );
    theMsg.setContent( theCtxt );
    theParcel.setMessage( theMsg );
    theParcel.setRemoteAddress( theCtxt.getRemoteAddress( ) );

    return theParcel;
  }

  private String getDestinationUrl(IParcel theEnv)
  {
    StringBuffer theUrl = new StringBuffer( );
    theUrl.append( "http://" );
    theUrl.append( theEnv.getRemoteAddress( ) );
    IComponentConfig theRpcConfig = getConfig();
    theUrl.append( ":" );
    theUrl.append( theRpcConfig.getPropertyValue( "ListeningPort" ) );

    return theUrl.toString( );
  }
  
  /**
   ** Iterate through table and compress (if appropriate) all entries. Otherwise
   * > re-add them.
   */
  public static Hashtable compressParameters( Hashtable theTable ) throws IOException
  {
    // Builds a new table and leaves the input unchanged; keys must be Strings or the cast below
    // fails.
    Hashtable theCompressedParams = new Hashtable( );
    
    Enumeration theKeys = theTable.keys( );
    while( theKeys.hasMoreElements( ) )
    {
      String theKey = (String)theKeys.nextElement( );
      Object theValue = theTable.get( theKey );
      // Strings are tested before isHandledType even though String is in the handled set, so every
      // string value is compressed.
      if( theValue instanceof String )
      {
        try
        {
          String theCompressObject = 
            MessageCompressor.compressAndEncode( theKey, (String)theValue );
          theCompressedParams.put( theKey, theCompressObject );
        } catch( IOException e )
        {
          Log.logError( "RPCService", e );
          throw e;
        }
      } else if( isHandledType( theValue ) )
      {
        // If the value is handled by xml-rpc, just add the parameter 
        // as-is. No uuencoding required.
        theCompressedParams.put( theKey, theValue );
      } else
      {
        // A value that is not Serializable fails here with NotSerializableException;
        // serializeValue throws only IOException, so the rethrow fits this method's throws clause.
        try
        {
          // Serialize to a byte [] for transmission.
          theValue = serializeValue( theValue );
        } catch( Exception theError )
        {
          Log.logError( "RPCService", theError );
          throw theError;
        }
        // For example an Integer 5 passes unchanged above, while an ArrayList arrives here and is
        // stored as a byte array.
        theCompressedParams.put( theKey, theValue );
      }
    }

    return theCompressedParams;
  }
  
  /**
   ** Iterate through table and uncompress (if appropriate) all entries. Otherwise
   * > re-add them.
   */
  public static Hashtable uncompressParameters( Hashtable theTable )
  {
    // Reverses compressParameters entry by entry into a new table, but unlike it never throws for
    // a bad entry.
    Hashtable theUncompressedParams = new Hashtable();

    Enumeration theKeys = theTable.keys( );
    while( theKeys.hasMoreElements( ) )
    {
      String theKey = (String) theKeys.nextElement( );
      Object theValue = theTable.get( theKey );
      // Every string is treated as compressed, matching compressParameters, which compresses all
      // strings.
      if( theValue instanceof String )
      {
        try
        {
          String theCompressObject =
            MessageCompressor.decodeAndDecompress( theKey,
              (String) theValue );
          theUncompressedParams.put( theKey, theCompressObject );
        } catch( IOException e )
        {
          // On a decode failure the entry is left out of the returned table.
          Log.logError( "RPCService", e );
        }
      }
      else if( theValue instanceof byte[] )
      {
        // A byte array that was sent unchanged is also passed to unserializeValue; if that fails,
        // the catch below keeps the original bytes.
        try
        {
          // Deserialize the transmitted byte [] back into an object.
          theValue = unserializeValue( (byte[])theValue );
        } catch( Exception theError )
        {
          Log.logError( "RPCService", theError );
        }
        // Runs after the catch, so the key is kept either way: deserialized on success, raw bytes
        // on failure.
        theUncompressedParams.put( theKey, theValue );
      }
      else
      {
        // If the value is handled by xml-rpc, just add the parameter
        // as-is. No uuencoding required.
        theUncompressedParams.put( theKey, theValue );
      }
    }

    return theUncompressedParams;
  }

  
  
  public static byte [] serializeValue( Object theValue )
    throws IOException
  {
    // Flushing and closing before toByteArray makes sure all buffered stream data is in the byte
    // array.
    ByteArrayOutputStream theByteStream = new ByteArrayOutputStream( );
    ObjectOutputStream theStream = new ObjectOutputStream( theByteStream );
    theStream.writeObject( theValue );
    theStream.flush( );
    theStream.close( );
    return theByteStream.toByteArray( );
  }
  
  public static Object unserializeValue( byte [] theBytes )
    throws IOException, ClassNotFoundException
  {
    Object theValue = null;
    ObjectInputStream theInputStream = 
      new ObjectInputStream( new ByteArrayInputStream( theBytes ) );
    // Must be set before readObject; a class outside java.lang, java.util, java.io.File and the
    // com.seldevia packages is rejected and readObject throws.
    theInputStream.setObjectInputFilter( ourTransportFilter );
    theValue = theInputStream.readObject( );
    return theValue;
  }


  public void start()
  {
    // When the listener is disabled only the base start runs.
    if (isListenerEnabled()) 
    {
      String lPort = getConfig().getPropertyValue( "ListeningPort" );
      // A missing or non-numeric ListeningPort throws NumberFormatException here.
      int iPort = Integer.parseInt( lPort );
      
      // Try to create a new socket on the given port.
      try 
      {
        // Binds and releases the port once to fail early: if it is in use, start ends with a
        // RuntimeException carrying the bind error message.
        ServerSocket theSocket = new ServerSocket( iPort );
        theSocket.close( );
      } catch( IOException theError )
      {
        throw new RuntimeException( theError.getMessage( ) );
      }
      
      String theRemoteHandlerClassName = getConfig().getPropertyValue("RemoteTaskRequestHandler");
      // Three outcomes are handled below: an IRemoteTaskRequestHandler, null, or an object of
      // another type.
      Object theRemoteHandlerObject = loadClass(theRemoteHandlerClassName);
      if (theRemoteHandlerObject instanceof IRemoteTaskRequestHandler)
      {
        //force XMLRPC utility to use UTF-8
        XmlRpc.setEncoding("UTF8");
       
        // XmlRpc.setEncoding above is called before the server is created.
        xmlrpcserver = new HTTPXMLServer();
        xmlrpcserver.setListeningPort(iPort);
        xmlrpcserver.setRemoteTaskRequestHandler((IRemoteTaskRequestHandler)theRemoteHandlerObject);
        // Only "true" in any case gives true; a missing property gives false.
        Boolean isConsoleLoggingOn = new Boolean(getConfig().getPropertyValue("ConsoleLogging"));
        XmlRpc.setDebug(isConsoleLoggingOn.booleanValue());
        // Uses HTTPXMLServer's overridden start, so this runs on the current thread rather than as
        // a new Thread.
        xmlrpcserver.start();
      }
      else if (theRemoteHandlerObject == null)
      {
        // In both error branches the service still starts below, without a listener.
        Log.logError(this, "No remote task request handler specified in service configuration");
      } 
      else
      {
        Log.logError(this, "The remote task request handler must be an instance of IRemoteTaskRequestHandler");
        Log.logError(this, "The remote task request handler provided is of type: "+theRemoteHandlerObject.getClass());
      }
    }

    super.start();
  }
  
  private boolean isListenerEnabled()
  {
    // Defaults to enabled when neither source gives a value.
    boolean listenerEnabled = true;

    // The system property takes precedence over the ListenerEnabled config property.
    String isListenerEnabledStr = System.getProperty("RPCListenerEnabled");
    
    if (isListenerEnabledStr == null)
    {
      isListenerEnabledStr = getConfig().getPropertyValue("ListenerEnabled");
    }
    
    if (isListenerEnabledStr != null)
    {
      // Any text other than "true" in any case disables it; "yes" gives false.
      listenerEnabled = new Boolean(isListenerEnabledStr).booleanValue();
    }

    return listenerEnabled;

  }

  public void wakeup()
  {
    // Only the inherited flag changes; a running XML-RPC listener keeps running in both states.
    myServiceIsHibernating = false;
  }
  
  public void hibernate()
  {
    myServiceIsHibernating = true;
  }


  /**
   * Class objects loaded once by the static block; their names fill ourHandledTypes.
   */
  static Class stringClass;
  static Class integerClass;
  static Class booleanClass;
  static Class doubleClass;
  static Class floatClass;
  static Class dateClass;
  static Class byteArrayClass;

  /**
   * ourHandledTypes is initialised earlier in textual order, so it exists when this block runs;
   * each cache field is still null here, so every branch loads its class.
   */
  static 
  {
    ourHandledTypes.add( ((stringClass == null) 
                       ? (stringClass = classForName("java.lang.String")) : stringClass) 
                       .getName( ) );
    ourHandledTypes.add( ((integerClass == null) 
                       ? (integerClass = classForName("java.lang.Integer")) 
                       : integerClass)
                       .getName( ) );
    ourHandledTypes.add( ((booleanClass == null) 
                       ? (booleanClass = classForName("java.lang.Boolean")): booleanClass) 
                       .getName( ) );
    ourHandledTypes.add( ((doubleClass == null) 
                       ? (doubleClass = classForName("java.lang.Double"))   : doubleClass)
                       .getName( ) );
    ourHandledTypes.add( ((floatClass == null) 
                       ? (floatClass = classForName("java.lang.Float"))     : floatClass)
                       .getName( ) );
    ourHandledTypes.add( ((dateClass == null) 
                       ? (dateClass = classForName("java.util.Date"))       : dateClass)
                       .getName( ) );
    // "[B" is the runtime name of byte[], so byte arrays count as handled.
    ourHandledTypes.add( ((byteArrayClass == null) 
                       ? (byteArrayClass = classForName( "[B" ))            : byteArrayClass)
                       .getName( ) );
  }

  public static boolean isHandledType( Object theObject )
  {
    boolean isHandledType = false;
    // Compares the exact class name, so a subclass such as java.sql.Timestamp does not match Date
    // and is serialized; a null argument throws, but Hashtable values are never null.
    String theObjectClass = theObject.getClass( ).getName( );
    if( ourHandledTypes.contains(theObjectClass) )
    {
      isHandledType = true;
    }
    return isHandledType;
  }

  /*
   * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class classForName(String className)
  {
    // Turns the checked exception into an error so the method can be called inside the static
    // initializer's expressions; a missing class fails the class initialization.
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}

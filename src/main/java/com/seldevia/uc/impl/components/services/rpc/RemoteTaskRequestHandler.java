/*
 * Receives XML-RPC calls named "UCFTask.<id>", creates the task through Kernel, decodes its single
 * Hashtable argument by type, runs the task, and returns its result parameters encoded by type.
 * Decoding mirrors RPCService.uncompressParameters and encoding mirrors compressParameters, except
 * that any failed entry here aborts the call. HTTPXMLServer registers an instance under
 * getHandledTaskId, the same prefix RPCService puts on method names.
 */
package com.seldevia.uc.impl.components.services.rpc;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.util.MessageCompressor;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RemoteTaskRequestHandler implements IRemoteTaskRequestHandler
{  
  public static final String UCF_TASK_ID = "UCFTask";
  public static final String UCF_TASK_SEPRATOR = ".";
  /**
   * Evaluates to "UCFTask."; RPCService puts it in front of each task id.
   */
  public static final String UCF_TASK_PREFIX = UCF_TASK_ID + UCF_TASK_SEPRATOR;

  public String getHandledTaskId()
  {
    return UCF_TASK_ID;
  }

  public Object execute(String method, Vector params) throws Exception
  {
    Log.logInform(this, "execute( )");
    // Parse method for task_id
    String theTaskId = method.substring(method.indexOf(UCF_TASK_SEPRATOR) + 1);
    Log.logVerboseDebug(this, "Handling task : "+theTaskId);
    
    ITask theTask = Kernel.createTask(theTaskId);
    // A null task means the id is unknown; the exception goes back to the XML-RPC caller.
    if (theTask == null)
    {
      Log.logError(this, "The remotely requested task does not not exist (Task ID = " + theTaskId + ")");
      throw new IllegalArgumentException("The remotely requested task does not exist (Task ID = " + theTaskId + ")");
    }

    Log.logVerboseDebug(this, "Created task, getting context");
    ITaskContext theContext = theTask.getContext();
    Log.logVerboseDebug(this, "Got context, setting params");
    Hashtable myHash = new Hashtable();
    
    // Expects the Hashtable at element 0, as RPCService sends it; an empty vector throws here.
    Hashtable compressedParams = (Hashtable)params.elementAt(0);

    // Add parameters to context for this task
    Enumeration keys = compressedParams.keys();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      Object parameterObject = compressedParams.get(key);
      // Unlike uncompressParameters, a failure to decompress or deserialize ends the call with the
      // exception.
      if (parameterObject instanceof String)
      {
        try
        {
          String decompressedMsg = MessageCompressor
              .decodeAndDecompress(key, (String) parameterObject);
          myHash.put(key, decompressedMsg);
        } catch (IOException e)
        {
          Log.logError(this, e);
          throw e;
        }
      } else if (parameterObject instanceof byte[])
      {
        try
        {
          // Deserialize the transmitted byte [] back into an object.
          parameterObject = RPCService.unserializeValue((byte[]) parameterObject);
        } catch (Exception theError)
        {
          Log.logError(this, theError);
          throw theError;
        }
        myHash.put(key, parameterObject);
      } else
      {
        myHash.put(key, parameterObject);
      }
    }

    // myHash is created above and never null, so this block always runs.
    if (myHash != null) 
    {
      Log.logVerboseDebug(this, "Got task parameters:");
      
      Enumeration theKeys = myHash.keys();
      while (theKeys.hasMoreElements()) 
      {
        String aKey = (String)theKeys.nextElement();
        // Matches the key "password" in any case and masks only its value; every other value is
        // logged in full.
        if (aKey.toLowerCase().equalsIgnoreCase("Password")) 
        {
          Log.logVerboseDebug(this, "key = "+aKey+", value = ********");
        }
        else 
        {
          Log.logVerboseDebug(this, "key = "+aKey+", value = "+myHash.get(aKey));
        }
      }
    }
    
    // Parameters must be installed before process runs.
    theContext.setParameters(myHash);

    // Process the requested task
    Log.logVerboseDebug(this, "Processing Task");
    // Runs on the thread serving this request, so the caller waits until the task finishes.
    theTask.process(theContext);
    Log.logVerboseDebug(this, "Finished Processing, getting result");
    
    ITaskResult theResult = theContext.getResult();
    Log.logVerboseDebug(this, "Got result, getting parameters");
    
    // Each string is compressed, each unhandled type serialized, and each handled type passed
    // unchanged, as compressParameters does.
    Hashtable compressedParameters = new Hashtable();
    Hashtable theParameters = theResult.getParameters();
    keys = theParameters.keys();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      Object parameterObject = theParameters.get(key);
      if (parameterObject instanceof String)
      {
        try
        {
          String compressedMsg = MessageCompressor
              .compressAndEncode(key, (String) parameterObject);
          compressedParameters.put(key, compressedMsg);
        } catch (IOException e)
        {
          Log.logError(this, e);
          throw e;
        }
      } else if (!RPCService.isHandledType(parameterObject))
      {
        // A value that is not Serializable fails here and the whole call fails.
        try
        {
          // Serialize to a byte [] for transmission.
          parameterObject = RPCService.serializeValue(parameterObject);
        } catch (Exception theError)
        {
          Log.logError(this, theError);
          throw theError;
        }
        compressedParameters.put(key, parameterObject);
      } else
      {
        compressedParameters.put(key, parameterObject);
      }
    }

    Log.logInform(this, "done execute( )");
    // This Hashtable is what sendSynchronous casts and decodes.
    return compressedParameters;
  }
}

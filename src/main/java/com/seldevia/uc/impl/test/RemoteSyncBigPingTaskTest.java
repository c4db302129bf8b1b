/*
 * Sends a ping task to a remote host with a file's entire text as one parameter, and logs both the
 * request and the response parameters.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;

import junit.framework.TestCase;

public class RemoteSyncBigPingTaskTest extends TestCase {

    public RemoteSyncBigPingTaskTest(String name) {
        super(name) ;
    }

	/**
	 * Reads the whole file into one string in chunks of up to 4096 characters, using FileReader's
	 * default character set. The reader is closed in the finally block even when a read fails, and
	 * IOException reaches the caller.
	 */
	private String readFile(File theFile) throws IOException {
		StringBuffer strbuf = new StringBuffer();
		FileReader in = null;
		try {
			in = new FileReader(theFile);
			char[] buffer = new char[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				String s = new String(buffer, 0, len);
				strbuf.append(s);
			}
		} finally {
			if (in != null)
				in.close();
		}
		return strbuf.toString();
	}

    public void testCreate() {
        try
        {
		ITask pTask = Kernel.createTask("PingTask");
		Log.logDebug(this, "After CreateTask" ) ;
		pTask.getContext().setRemote(true);
		pTask.getContext().setRemoteAddress("192.168.6.179");

		File testFile = new File("C:\\Temp\\big.xml");
		// The file text becomes the TESTPING value, giving the request a payload of the file's
		// full size.
		pTask.getContext().setParameter("TESTPING",  readFile(testFile) );
		pTask.getContext().setParameter("TESTPING1","TESTPING1");
		pTask.getContext().setParameter("TESTPING2","TESTPING1");

		Log.logDebug(this, "Ping Request" );
		Enumeration parameterKeys = pTask.getContext().getParameterKeys();
		while ( parameterKeys.hasMoreElements())
		{
			String s = (String) parameterKeys.nextElement();
			Log.logDebug(s + "=" + pTask.getContext().getParameter(s));
		}

		// The result is read only after process returns, from the context's result parameters.
		pTask.process( pTask.getContext()) ;


		parameterKeys = pTask.getContext().getResult().getParameterKeys();
		Log.logDebug(this, "Ping Response" ) ;
		while ( parameterKeys.hasMoreElements())
		{
			String s = (String) parameterKeys.nextElement();
			Log.logDebug(this, s + "=" + pTask.getContext().getResult().getParameter(s));
		}        
		}
		catch (Exception e )
		{
			Log.logError(e);
		}
      
        
    }

}

/*
 * Exercises RPCService construction and shutdown; each test method gets a new service from setUp,
 * as JUnit runs setUp before every test.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.uc.impl.components.services.rpc.RPCService;

import java.util.Vector;

import junit.framework.TestCase;

public class RPCServiceTest extends TestCase {

	public RPCService theService;
	private int m_iteration = 0;
	public RPCServiceTest( String theName )
	{
		super( theName );
	}
	public void setUp()
	{
		theService = new RPCService( );
	}
	public void tearDown()
	{
	}

	protected void loadDestinations()
	{
	}

	public void testBroadcastMessage()
	{
		Vector parms = new Vector() ;
		parms.addElement("test");
		parms.addElement("");
		// Each pass overwrites slot 1 with the counter's text, so after the loop parms holds
		// "test" and "999999".
		for ( int i= 0; i < 1000000; i++  )
		{
			try {
				parms.setElementAt(String.valueOf(i),1);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
		theService.stop();
	}

	public void testXMLRPCMessage() {

		Vector parms = new Vector() ;
		parms.addElement("test");
		parms.addElement("");
	}

	public void textXMLRPCAsyncMessage()
	{

	}

}

/*
 * Drives a start-and-stop cycle of the UCF framework from a JUnit TestCase: shutdown() starts a
 * local instance, asks the instance on localhost to shut down with a wait time of "1000", then
 * stops the framework. Exceptions are logged at debug level and swallowed, so shutdown() never
 * fails. The private helpers write and read one persistent and one transient registry entry.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.registry.IRegistryService;
import com.seldevia.uc.impl.UCF;

import junit.framework.TestCase;

public class ShutdownLocalHost extends TestCase
{


  public ShutdownLocalHost( String theName ) {
    super( theName );
  }


  public void shutdown( ) {
    Log.logInform( this, "shutdown( )" );
    
    try {
      // Start, shutdown request and stop run in this order; if start throws, neither the shutdown
      // request nor stop runs.
      UCF.start( new String[0] );
      Log.logDebug( "ShutdownLocalHost: About to shutdown UCF instance" );
      String theAddr = "localhost";
      Log.logDebug( "ShutdownLocalHost: Shutting down ucf instance on host : " + theAddr );
      String theWaitTime = "1000";
      Log.logDebug( "ShutdownLocalHost: Using wait time of : " + theWaitTime );
      UCF.shutdown( theAddr, theWaitTime );
      Log.logDebug( "ShutdownLocalHost: Completed shutdown" );
      UCF.stop( );
    } catch (Exception theError) {
      Log.logDebug( "Unable to stop framework" );
      Log.logDebug( theError );
    }
    Log.logInform( this, "done shutdown( )" );
  }

  private void testAdd( IRegistryService theSvc ) {
    Log.logInform( this, "testAdd( )" );

    try {
      theSvc.addEntry( "persistent ITEM1", true, "persistent ITEM1 Value" );
      theSvc.addEntry( "Transient ITEM1", false, "Transient ITEM1 Value" );
    }
    catch ( Exception theError ) {
      Log.logError( "Exception running registry add test" );
      Log.logError( theError );
    }
    Log.logInform( this, "done testAdd( )" );

  }

  private void testGet( IRegistryService theSvc ) {
    // Uses the same key strings as testAdd, so the two logged values correspond to the entries it
    // added.
    Object theObject = theSvc.getEntry( "persistent ITEM1" );
    Log.logDebug( this, "\tpersistent ITEM1 = " + theObject );

    theObject = theSvc.getEntry( "Transient ITEM1" );
    Log.logDebug( this, "\tTransient ITEM1 = " + theObject );
  }


}

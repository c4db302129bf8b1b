package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.impl.UCF;

import junit.framework.Test;
import junit.framework.TestSuite;

public class UCFFrameworkTest
{


  /**
   * Logging is set up before UCF.start so startup messages are captured. If any step throws, the
   * suite holds a failing test that tells why.
   */
  public static Test suite( ) {
    TestSuite theTests = new TestSuite();

    try {
      Log.init( UCF.createStartupLog( "UCFFramework.log", "TEST", true ) );
      Log.setSeverityLevel( UCF.getLoggingLevel( ) );
      UCF.start( new String[0] );
      theTests.addTest( new RemoteSyncPingTaskTest( "testCreate" ) );
    }
    catch ( Exception theError ) {
      System.out.println( "Unable to start framework" );
      System.out.println( theError );
      theError.printStackTrace( );
      theTests.addTest( TestSuite.warning( "Unable to start framework: " + theError ) );
    }
    return theTests;
  }


}

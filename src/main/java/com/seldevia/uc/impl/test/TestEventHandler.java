/*
 * Event handler that reacts only to events of type "TimsEvent", logging the subscriber id for each
 * one; every other event type is ignored.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.event.IEvent;
import com.seldevia.uc.impl.components.services.event.ABaseHandlerImpl;

public class TestEventHandler extends ABaseHandlerImpl {


  public TestEventHandler( ) {
    super( "TestEventHandler" );
  }

  public void notify(IEvent theEvent ) {
    if (theEvent.getType().equals("TimsEvent") ) {
      String theSubscriberId = getSubscriberId( );
      // A subscriber id of "TS" waits one second first; an interrupt ends the wait early without
      // any log entry.
      if ( theSubscriberId.equals( "TS" ) ) {
        try {
          Log.logDebug( this, "Waiting for TS..." );
          Thread.sleep( 1000 );
        }
        catch ( Exception theError ) {
        }
      }
      Log.logDebug( "Got a [TimsEvent] from handler : " + theSubscriberId );
    }
  }


}

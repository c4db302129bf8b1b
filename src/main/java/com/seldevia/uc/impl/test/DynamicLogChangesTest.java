package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import junit.framework.TestCase;

public class DynamicLogChangesTest extends TestCase {

    public DynamicLogChangesTest(String name) {
        super(name) ;
    }

    /**
     * Sets the level to 0 and then to 12. The debug text says which messages should show, so the
     * outcome is checked by reading the log rather than by assertions.
     */
    public void testSeverityChange() {
       
       Log.logInform( this, "testSeverityChange( )" ) ;
       
       Log.logDebug( this, "Hello from log changes test" ) ; 
       Log.logDebug( this, "Changing severity level to zero" ) ;    
       
       this.setSeverity( 0 ) ;
       Log.logDebug( this, "This message should not appear" ) ;       
       int theLevel = this.getSeverity( ) ;
       Log.logDebug(this, 
        "(This should not appear) The logging level is now : "
            + theLevel ) ;
       
       this.setSeverity( 12 ) ;
       theLevel = this.getSeverity( ) ;       
       Log.logDebug(this, "The logging level is now : "
            + theLevel ) ;    
       Log.logDebug( this, "This message should appear" ) ;       
   
       Log.logInform( this, "done testSeverityChange( )" ) ;      
              
        
    }
    
    /**
	 * Asks the Kernel for the SetLoggingLevelTask and uses it
	 * to set the logging level
	 * @param theLevel
	 */
    public void setSeverity( int theLevel ) {
        Log.logInform(this, "setSeverity( )" ) ;
         
        Log.logDebug( this, 
            "Setting logging to " 
			+ theLevel ) ;
	        
		// Ask the kernel for the SetLoggingLevelTask
		ITask theTask = Kernel.createTask("SetLoggingLevelTask");
		Log.logDebug(this, "Got logging level task" ) ;	        
		 
		// Grab the task context
		ITaskContext theCtxt = theTask.getContext();      
		Log.logDebug(this, "Got task context" ) ;	                
				   
		// Setup the parameters as necessary
		theCtxt.setParameter( "logging.control.isSetting",
				new Boolean( true )  ) ;
		// The isSetting flag tells the task to write the level. The level goes in as an Integer
		// under the same key that getSeverity reads back.
		theCtxt.setParameter( "logging.control.severity", 
				new Integer( theLevel ) ) ;
				  
		Log.logDebug(this, "Set task parameters" ) ; 		           					    
	

		// Any exceptions caught will be reported separately			
		try {
			// Process the task
			theTask.process(theCtxt);
		} catch ( TaskProcessException theError ) {
			// A failed task is logged, not rethrown, so the caller carries on as if the level had
			// been set.
			Log.logError(this, theError ) ;	
		}
		Log.logDebug(this, "Processed task" ) ;
		
		Log.logInform(this, "done setSeverity( )" ) ;    	        
    }
    
    /**
     * Uses the same task with isSetting false to read the level from the result parameter
     * "logging.control.severity". A missing result parameter makes intValue throw
     * NullPointerException, which is not caught here.
     */
    public int getSeverity( ) {
		// Ask the Kernel for the logging level task
		ITask theTask = Kernel.createTask("SetLoggingLevelTask");

		// Grab the task context
		ITaskContext theCtxt = theTask.getContext();

		// Setup the parameters as necessary
		theCtxt.setParameter("logging.control.isSetting", new Boolean(false));

		// Returned when process throws, so a failure reads the same as a level of 0.
		int theIntValue = 0 ;
		// Any exceptions caught will be reported separately
		try {
			// Process the task
			theTask.process(theCtxt);
			// Get the Integer result
			Integer theResult =
				(Integer) theTask.getContext().getResult().
					getParameterObject("logging.control.severity");

			theIntValue = theResult.intValue() ;
	        
		} catch (TaskProcessException theError) {
			Log.logError(this, theError ) ;	
		}
		return theIntValue ;        
    }
    

}

/*
 * Runs one registry round trip against the service the Kernel returns for "RegistryService":
 * remove, then add, then read back every entry. The helpers are private, so JUnit runs them only
 * through testRegistry, in that order.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.registry.IRegistryService;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.util.Date;
import java.util.Enumeration;

import junit.framework.TestCase;

public class RegistryServiceTest extends TestCase {

    public RegistryServiceTest(String name) {
        super(name) ;
    }

    public void testRegistry( ) {
        
       	Log.logInform(this, "testRegistry( )" ) ;          

        Log.logDebug(this, "Getting Registry Service" ) ;
        // The cast requires the Kernel's service under this name to implement IRegistryService.
        IRegistryService theSvc =
          (IRegistryService) Kernel.getService("RegistryService") ;                 
       
        // First remove any data we may have placed, so that we don't get
        // complaints about duplicate entries
        this.testRemove( theSvc ) ;                           
        
        // Now add items
        this.testAdd( theSvc ) ;
        
        // Now iterate through the keys and read them
        this.testGet( theSvc ) ;      
        
        Log.logInform(this, "done testRegistry( )" ) ;    
    }
    
    /**
     * Adds one entry with the second argument true and one with it false; the same flag is read
     * back through isPersistent in testGet.
     */
    private void testAdd( final IRegistryService theSvc ) {
        Log.logInform(this, "testAdd( )" ) ;       
       
        // A failure here is logged, not rethrown, so the test still goes on to list entries.
        try {    
        	theSvc.addEntry("persistent ITEM1", true, new Date());
            theSvc.addEntry("Transient ITEM1", false, new Date());
        }      
        catch (Exception theError) {
            Log.logError("Exception running registry add test" ) ;     
            Log.logError( theError ) ;      
        }
        
        Log.logInform(this, "done testAdd( )" ) ;     
    }
    
    private void testGet( final IRegistryService theSvc ) {
        // Get all the keys and iterate through them showing data
        Enumeration theKeys = theSvc.getKeys() ;      
        // Lists every key the registry holds, not just the two added here. Each line reads "[ key
        // ] = [ value ]" followed by "(persistent)" or "(transient)".
        while( theKeys.hasMoreElements( ) ) {  
            // Keys are cast to String, so the registry must hand back String keys.
            String theKey = ( String ) theKeys.nextElement( ) ;   
            Object theObject = theSvc.getEntry( theKey ) ;      
            boolean isPersistent = theSvc.isPersistent( theKey ) ;    
            StringBuffer theMsg = new StringBuffer( ) ;     
            theMsg.append("[ ") ;
            theMsg.append(theKey) ;  
            theMsg.append(" ] = [ ") ;        
            theMsg.append(theObject) ;     
            theMsg.append(" ]");
            if (isPersistent) {
                theMsg.append(" (persistent)") ;
            } 
            else {
                theMsg.append(" (transient)") ;
            }          
            Log.logDebug(this, theMsg ) ;             
        }              
    }
    
    /**
     * Removes only the entry named "persistent ITEM1" before the add step. As in testAdd, any
     * error is logged and the run continues.
     */
    private void testRemove( final IRegistryService theSvc ) {
        Log.logInform(this, "testRemove( )" ) ; 
             
        try {
            theSvc.removeEntry("persistent ITEM1") ;
        }
        catch (Exception theError) {
            Log.logError("Exception running registry remove test" ) ;     
            Log.logError( theError ) ;      
         }
        
        Log.logInform(this, "done testRemove( )" ) ;  
    }
}

/*
 * Edits one registry entry at a remote address by dispatching a stored activity code to
 * RegistryService's static add and remove calls, then recording success. Callers fill in the item
 * fields and call setActivity before execute, then read getResult. Static helpers list the entries
 * through the Kernel's registry service and turn activity codes into labels.
 */
package com.seldevia.uc.system.requests;

import com.seldevia.uc.framework.components.services.registry.IRegistryService;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.services.registry.RegistryEntry;
import com.seldevia.uc.impl.components.services.registry.RegistryService;

import java.util.Vector;

/**
 *  Allows a client to perform editorial activities on a registry.
 */
public class RegistryEditor extends BaseRequest {
	public static final int ADD = 1;
	public static final int REMOVE = 2;
	public static final int REPLACE = 3;
	/**
	 * Starts as a fresh entry so the setItem setters work without setEntry; after setEntry, those
	 * setters write into the caller's object.
	 */
	private RegistryEntry myItem = new RegistryEntry();
	private int myActivity;
	/**
	 * Stays false until an execute call completes without throwing; nothing here resets it to
	 * false.
	 */
	private boolean myActivityWasSuccessful;

    /*
     * (non-Javadoc)
     * @see com.seldevia.uc.system.requests.BaseRequest#execute()
     */
	public void execute() throws Exception {
	    int theActivity = getActivity();
        // A code other than ADD, REMOVE or REPLACE matches no case, so the registry is left
        // untouched but the success flag is still set.
        switch (theActivity) {
        case ADD:
            RegistryService.addEntry(getRemoteAddress(), getItemName(), isPersistent(), getItemValue());
            break;

        case REMOVE:
            RegistryService.removeEntry(getRemoteAddress(), getItemName());
            break;

        // Remove comes before add; if addEntry throws, the entry stays removed and the flag stays
        // false.
        case REPLACE:
            RegistryService.removeEntry(getRemoteAddress(), getItemName());
            RegistryService.addEntry(getRemoteAddress(), getItemName(), isPersistent(), getItemValue());
            break;
        }
        
        // Added or removed without exception.
        myActivityWasSuccessful = true;
	}

	public void setEntry(RegistryEntry theItem) {
		myItem = theItem;
	}

	public String getItemName() {
		return myItem.getId();
	}
	
	public void setItemName(String theName) {
		myItem.setId(theName);
	}

	public void setItemPersistent(boolean isPersistent) {
		myItem.setPersistent(isPersistent);
	}
	
	public boolean isPersistent() {
		return myItem.isPersistent();
	}

	public Object getItemValue() {
		return myItem.getValue();
	}
	
	public void setItemValue(Object theValue) {
		myItem.setValue(theValue);
	}

	public int getActivity() {
		return myActivity;
	}

	public void setActivity(int theActivity) {
		myActivity = theActivity;
	}

	public boolean getResult() {
		return myActivityWasSuccessful;
	}
	
	/**
     * Gets the registry entries from the kernel.
     *
     * @param theRemoteAddr the address of the Kernel
     * @return vector holding registry items
     */
    public static Vector getRegistryItems(String theRemoteAddr) {
        // The service is looked up by name and cast, so a different registered type would throw
        // ClassCastException.
        IRegistryService theSvc = (IRegistryService)Kernel.getService( "RegistryService" );
        return theSvc.getEntries( theRemoteAddr );
    }
    
    /**
     * Converts activity value to presentable string.
     *
     * @param theActivity
     * @return converted string
     */
    public static String getActivityString(int theActivity) {
        // For example, 2 gives "removed", while 0 or 4 matches no case and keeps "unknown".
        String theStr = "unknown";
        
        switch (theActivity) {
        case ADD:
            theStr = "added";
            break;

        case REMOVE:
            theStr = "removed";
            break;

        case REPLACE:
            theStr = "replaced";
            break;
        }
        
        return theStr;
    }
}

/*
 * Gives any code static access to an IRegistryService that is found through the Kernel. Each
 * public method follows one pattern: it fetches the implementation with getImplementation, and if
 * there is none it logs an error and falls back to a default; otherwise it passes its arguments
 * through unchanged. The implementation is looked up by name and cached in ourImpl, which all
 * callers share. Overloads that take theRemoteAddr forward that address ahead of the id.
 */
package com.seldevia.uc.impl.components.services.registry;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.registry.IRegistryService;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A client's interface to the registry.
 */
public class RegistryService
{

    /* Add an entry to the registry */
    public static void addEntry(String theId, Object theValue)
    {
        // With no implementation the entry is dropped after logging, and the caller gets no
        // exception or other signal that it was lost.
        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log
                            .logError(
                                            "RegistryService.addEntry( theId, theValue )",
                                            "No event service available");
        }
        else {
            theService.addEntry(theId, theValue);
        }
    }

    /* Also adds an entry to the registry */
    public static void addEntry(String theRemoteAddr, String theId,
                    Object theValue)
    {
        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log
                            .logError(
                                            "RegistryService.addEntry( theRemoteAddr, theId, theValue )",
                                            "No event service available");
        }
        else {
            theService.addEntry(theRemoteAddr, theId, theValue);
        }
    }

    /**
     * Unlike the two-argument forms, this lets the caller set persistence, and any IOException
     * from the implementation passes through to the caller. With no implementation it only logs
     * and returns normally.
     */
    public static void addEntry(String theId, boolean isPersistent,
                    Object theValue) throws IOException
    {
        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log
                            .logError(
                                            "RegistryService.addEntry( theId, isPersistent, theValue )",
                                            "No event service available");
        }
        else {
            theService.addEntry(theId, isPersistent, theValue);
        }
    }

    /**
     * Same as the three-argument persistent form, with theRemoteAddr forwarded first.
     */
    public static void addEntry(String theRemoteAddr, String theId,
                    boolean isPersistent, Object theValue) throws IOException
    {
        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log
                            .logError(
                                            "RegistryService.addEntry( theRemoteAddr, theId, isPersistent, theValue )",
                                            "No event service available");
        }
        else {
            theService.addEntry(theRemoteAddr, theId, isPersistent, theValue);
        }
    }

    /* Get an entry from the registry */
    public static Object getEntry(String theId)
    {
        // Stays null when no implementation is available, so callers must handle a null result.
        Object theEntry = null;

        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log.logError("RegistryService.getEntry( theId )",
                            "No event service available");
        }
        else {
            theEntry = theService.getEntry(theId);
        }

        return theEntry;
    }

    /**
     * Looks up theId for theRemoteAddr and returns null if there is no implementation.
     */
    public static Object getEntry(String theRemoteAddr, String theId)
    {
        Object theEntry = null;

        IRegistryService theService = getImplementation();
        if (theService == null) {
            Log.logError("RegistryService.getEntry( theRemoteAddr, theId )",
                            "No event service available");
        }
        else {
            theEntry = theService.getEntry(theRemoteAddr, theId);
        }

        return theEntry;
    }

    public static boolean isPersistent(String theId)
    {
        // Defaults to false, so with no implementation every id reports as not persistent.
        boolean isPersistent = false;

        IRegistryService theService = getImplementation();
        if (theService == null) {
            Log.logError(
                            "RegistryService.isPersistent( theRemoteAddr, theId )",
                            "No event service available");
        }
        else {
            isPersistent = theService.isPersistent(theId);
        }

        return isPersistent;
    }

    /* Remove an entry from the registry */
    public static void removeEntry(String theKey)
    {
        // With no implementation the removal is only logged and nothing is removed.
        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log.logError("RegistryService.removeEntry( theKey )",
                            "No event service available");
        }
        else {
            theService.removeEntry(theKey);
        }
    }

    /**
     * Remote-address form of removeEntry, with the same log-only behaviour when no implementation
     * exists.
     */
    public static void removeEntry(String theRemoteAddr, String theKey)
    {
        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log.logError(
                            "RegistryService.removeEntry( theRemoteAddr, theKey )",
                            "No event service available");
        }
        else {
            theService.removeEntry(theRemoteAddr, theKey);
        }
    }

    /* Get all keys from the registry */
    public static Enumeration getKeys()
    {
        // Can be returned as null, so callers must check it before enumerating.
        Enumeration theKeys = null;

        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log.logError("RegistryService.getKeys( )",
                            "No event service available");
        }
        else {
            theKeys = theService.getKeys();
        }

        return theKeys;
    }

    /* Get all entries from the registry */
    public static Vector getEntries()
    {
        // Null is returned when no implementation exists, not an empty Vector.
        Vector theValues = null;

        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log.logError("RegistryService.getEntries( )",
                            "No event service available");
        }
        else {
            theValues = theService.getEntries();
        }

        return theValues;
    }

    /**
     * Returns the implementation's entries for theRemoteAddr, or null when there is no
     * implementation.
     */
    public static Vector getEntries(String theRemoteAddr)
    {
        Vector theValues = null;

        IRegistryService theService = getImplementation();

        if (theService == null) {
            Log.logError(
                            "RegistryService.getEntries( theRemoteAddr )",
                            "No event service available");
        }
        else {
            theValues = theService.getEntries(theRemoteAddr);
        }

        return theValues;
    }

    /* Private methods */
    private static IRegistryService getImplementation()
    {
        // The lookup repeats on every call until the Kernel returns a non-null service. After
        // that, the cached reference is reused for as long as the class stays loaded.
        if (ourImpl == null) {
            // A service registered under this name with a type other than IRegistryService fails
            // this cast with ClassCastException.
            ourImpl = (IRegistryService) Kernel.getService("RegistryService");
        }

        return ourImpl;
    }

    /* Class data */
    private static IRegistryService ourImpl = null;
}

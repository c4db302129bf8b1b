package com.seldevia.uc.framework.components.services.registry;

import com.seldevia.uc.framework.components.services.IService;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is the interface to a service that is responsible for hosting up the
 * registry, or a set of registries.
 */
public interface IRegistryService extends IService
{

    /**
     * Add a new entry in the registry.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @param theEntry The entry to store.
     */
    void addEntry( String theKey, Object theEntry );

    /**
     * Add a new entry in the registry.
     *
     * @param theRegistryName The name of the registry being modified.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @param theEntry The entry to store.
     */
    void addEntry( String theRegistryName, String theKey, Object theEntry );

    /**
     * Add a new entry in the registry.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @param theIsPersistent Should the entry be persisted, should the
     * entry be recoverable after the registry service has been restarted.
     *
     * @param theEntry The entry to store.
     *
     * @exception IOException When there is a problem writing the entry to the
     * backing store.
     */
    void addEntry( String theKey, boolean theIsPersistent, Object theEntry )
            throws IOException;

    /**
     * Add a new entry into the registry.
     *
     * @param theRegistryName The name of the registry being modified.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @param theIsPersistent Should the entry be persisted, should the
     * entry be recoverable after the registry service has been restarted.
     *
     * @param theEntry The entry to store.
     *
     * @exception IOException When there is a problem writing the entry to the
     * backing store.
     */
    void addEntry( String theRegistryName, String theKey, boolean theIsPersistent,
                   Object theEntry )
            throws IOException;

    /**
     * Return the entry stored in the registryService matching the specified key.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @return The entry stored in the registry with the specified key.
     */
    Object getEntry( String theKey );

    /**
     * Return the entry stored in the registry service matching the specified key.
     *
     * @param theRegistryName The registry to look into for the entry.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @return The entry stored in the registry with the specified key.
     */
    Object getEntry( String theRegistryName, String theKey );

    /**
     * Determines if an entry is peristed.
     *
     * @param theKey The unique key used to access the entry.
     *
     * @return True if the entry is persistent.
     */
    boolean isPersistent( String theKey );

    /**
     * Remove the entry from the registry with the specified key.
     *
     * @param theKey The key of the entry to remove.
     */
    void removeEntry( String theKey );

    /**
     * Remove the entry from the registry with the specified key.
     *
     * @param theRegistryName The name of the registry being modified.
     *
     * @param theKey The key of the entry to remove.
     */
    void removeEntry( String theRegistryName, String theKey );

    /**
     * Enumerate over the a list of all the keys in the primary context of the
     * registry.
     *
     * @return The list of primary context keys.
     */
    Enumeration getKeys();

    /**
     * Loop over all the entries in the registry manager.
     *
     * @return A list of all the entries in the registry manager in a vector.
     */
    Vector getEntries();

    /**
     * Loop over all the entries in the specified registry.
     *
     * @param theRegistryName The name of the registry being modified.
     *
     * @return A list of all the entries in the specified registry manager in a
     * vector.
     */
    Vector getEntries( String theRegistryName );

}

/*
 * Keeps a key/value registry in two stores: transient entries in an in-memory Hashtable, and
 * persistent entries serialized together as one Hashtable into a lockable file. The file's path
 * comes from configuration, or defaults to ucf.reg under the UCF root. Every read of persistent
 * state reloads the whole file. Every persistent write loads with the lock retained, changes the
 * table, then saves, and the save releases the lock. Lookups check the file first and then memory.
 * The remote variants build kernel tasks marked remote with a target address and parameters,
 * process them, and read "EntryResult" or "Itemlist" from the task result. initialize must run
 * before any local call, because it creates the in-memory table.
 */
package com.seldevia.uc.impl.components.services.registry;

import com.seldevia.app.common.util.OSAnalyzer;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.registry.IRegistryService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.impl.components.services.BaseServiceImpl;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.services.rpc.RPCService;
import com.seldevia.uc.impl.util.DctmRuntime;
import com.seldevia.uc.impl.util.LockableFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides a registry of entries, held in memory or persisted to a registry file,
 * and access to remote registries.
 *
 **/

public class RegistryServiceImpl
    extends BaseServiceImpl
    implements IRegistryService {
  /**
   * Configuration property holding the registry file path; when it is unset or there is no config,
   * getRegistryFilename falls back to ucf.reg under the UCF root.
   */
  private static final String REGFILE_PROPERTY = "RegistryFilename";

  /**
   * Maps entry id to RegistryEntry for non-persistent entries; it is null until initialize runs,
   * so local calls made before then fail with a NullPointerException, and calling initialize again
   * replaces it and drops every transient entry.
   */
  private Hashtable myTransientEntries;
  /**
   * Created lazily by getRegistryFile and then reused, so the filename is resolved from
   * configuration only once per instance.
   */
  private LockableFile myRegFile;

  /**
   * Convenience form that stores a transient entry; any exception is logged and swallowed, so the
   * caller gets no failure signal.
   */
  public void addEntry(String theId, Object theValue) {
    try {
      addEntry(theId, false, theValue);
    }
    catch (Exception theError) {
      Log.logError(this, "This shouldn't happen!");
      Log.logError(this, theError);
    }
  }

  /**
   * Persistent entries go through a locked load, put and save of the file, while others replace
   * any same-id entry in the in-memory table. Afterwards the file is reloaded purely to log both
   * stores. Throws IOException when a persistent value is not Serializable or the file cannot be
   * locked or written.
   */
  public void addEntry(String theId, boolean isPersistent, Object theValue) throws IOException {
    Log.logInform(this, "addEntry( )");
    Log.logDebug(this, "Adding entry : [" + theId + "] = [" + theValue + "]");
    Log.logDebug(this, "isPersistent? " + isPersistent);

    RegistryEntry theEntry = new RegistryEntry(theId, isPersistent, theValue);

    // Persist as required
    if (isPersistent) {
      addPersistentEntry(theEntry);
    }
    else {
      // Only the transient table is touched, so a persistent entry with the same id stays in the
      // file, and getEntry keeps returning that persistent value.
      myTransientEntries.put(theEntry.getId(), theEntry);
    }

    // Log the current registry contents
    Hashtable theEntries = loadPersistentEntries();
    dumpRegistry(theEntries);

    Log.logInform(this, "done addEntry( )");
    return;
  }

  /**
   * Persistent entries win: if id "X" is in the file with value A and in memory with value B, the
   * result is A. Returns null when neither store holds the id.
   */
  public Object getEntry(String theId) {
    Log.logInform(this, "getEntry( )");
    Log.logDebug(this, "Getting entry : " + theId);

    RegistryEntry theEntry = null;
    theEntry = getPersistentEntry(theId);
    if (theEntry == null) {
      theEntry = (RegistryEntry) myTransientEntries.get(theId);
    }

    Object theValue = null;
    if (theEntry != null) {
      theValue = theEntry.getValue();
    }
    Log.logDebug(this, "Value = " + theValue);
    if (theEntry != null) {
      Log.logDebug(this, "isPersistent? " + theEntry.isPersistent());
    }

    Log.logInform(this, "done getEntry( )");
    return theValue;
  }

  /**
   * Consults only the file, so both an id held only in memory and an unknown id give false.
   */
  public boolean isPersistent(String theId) {
    Log.logInform(this, "isPersistent( )");
    Log.logDebug(this, "Checking id " + theId);

    // Load entries and check
    Hashtable theEntries = loadPersistentEntries();
    RegistryEntry theEntry = (RegistryEntry) theEntries.get(theId);

    boolean isPersistent = false;
    if (theEntry != null) {
      isPersistent = theEntry.isPersistent();
    }

    Log.logDebug(this, "isPersistent? " + isPersistent);
    Log.logInform(this, "done isPersistent( )");
    return isPersistent;
  }

  /**
   * Removes the key from both stores; a failure to rewrite the file is logged and the in-memory
   * removal still happens. The file is rewritten even when the key was not in it.
   */
  public void removeEntry(String theKey) {
    Log.logInform(this, "removeEntry( )");
    Log.logDebug(this, "Removing item : " + theKey);

    try {
      removePersistentEntry(theKey);
    }
    catch (IOException e) {
      Log.logError(this, "Unable to persist the registry removing entry : " + theKey);
      Log.logError(this, e);
    }
    // Runs after the file step whether or not that step threw, so transient removal never depends
    // on disk access.
    myTransientEntries.remove(theKey);

    Log.logInform(this, "done removeEntry( )");
    return;
  }

  /**
   * Persistent keys come first, then transient keys, with no de-duplication, so an id held in both
   * stores appears twice. The enumeration walks a fresh Vector, so later registry changes do not
   * affect it.
   */
  public Enumeration getKeys() {
    Vector theCombinedEntries = new Vector();

    // Add the persistent ones
    Hashtable thePersistentEntries = loadPersistentEntries();
    Enumeration thePersistentKeys = thePersistentEntries.keys();
    while (thePersistentKeys.hasMoreElements()) {
      theCombinedEntries.addElement(thePersistentKeys.nextElement());
    }

    // Add the transient ones
    Enumeration theTransientKeys = myTransientEntries.keys();
    while (theTransientKeys.hasMoreElements()) {
      theCombinedEntries.addElement(theTransientKeys.nextElement());
    }

    return theCombinedEntries.elements();
  }

  /**
   * Returns RegistryEntry objects rather than their raw values, persistent ones first; as with
   * getKeys, an id present in both stores yields two entries.
   */
  public Vector getEntries() {
    Vector theItems = new Vector();

    // Add the persistent ones
    Hashtable thePersistentEntries = loadPersistentEntries();
    Enumeration thePersistentItems = thePersistentEntries.elements();
    while (thePersistentItems.hasMoreElements()) {
      theItems.addElement(thePersistentItems.nextElement());
    }

    // Add the transient ones
    Enumeration theTransientItems = myTransientEntries.elements();
    while (theTransientItems.hasMoreElements()) {
      theItems.addElement(theTransientItems.nextElement());
    }

    return theItems;
  }

  /**
   * The Serializable check runs before the lock is taken, so a rejected value leaves the file and
   * its lock untouched.
   */
  private void addPersistentEntry(RegistryEntry theEntry) throws IOException {
    // Can only store serializable objects
    if (!(theEntry.getValue() instanceof Serializable)) {
      throw new IOException("Attempt to persist non-serializable object");
    }
    boolean isRetainingLock = true;
    // The lock is left held across the put and the save, so no other holder can write between this
    // read and the write; savePersistentEntries releases it. If locking failed, the load returns
    // an empty table and the save then throws, because the file is not locked by this instance.
    Hashtable theEntries = loadPersistentEntries(isRetainingLock);
    theEntries.put(theEntry.getId(), theEntry);
    savePersistentEntries(theEntries);
    return;
  }

  private RegistryEntry getPersistentEntry(String theId) {
    Hashtable theEntries = loadPersistentEntries();
    RegistryEntry theEntry = (RegistryEntry) theEntries.get(theId);
    return theEntry;
  }

  /**
   * Same locked load, change and save cycle as addPersistentEntry, followed by an unlocked reload
   * used only for logging.
   */
  private void removePersistentEntry(String theId) throws IOException {
    boolean isRetainingLock = true;
    Hashtable theEntries = loadPersistentEntries(isRetainingLock);
    theEntries.remove(theId);
    savePersistentEntries(theEntries);

    // Log the current registry contents
    theEntries = loadPersistentEntries();
    dumpRegistry(theEntries);

    return;
  }

  // ======== Component Lifecycle ========

  /**
   * Start the component.
   */
  public void start() {
    // The persistent entries loaded below are discarded; that call only touches the file, logging
    // whether it is readable. The local host address is then stored persistently under
    // "LocalAddr", and any failure there, whether resolving the host or writing the file, is
    // logged as a warning and start still completes.
    Log.logInform(this, "start( )");
    super.start();

    // Load the persistent entries out of the registry
    loadPersistentEntries();

    // Register the local host address
    try {
      // Get the address of the local machine
      InetAddress theLocalInet = InetAddress.getLocalHost();
      String theLocalAddr = theLocalInet.getHostAddress();
      
      // Add entry
      addEntry("LocalAddr", true, theLocalAddr);

    }
    catch (Exception theError) {
      Log.logWarning(this, "Unable to add local host to registry");
      Log.logWarning(this, theError);

      // Continue without error
    }

    Log.logInform(this, "done start( )");
    return;
  }

  /**
   * Stop the component.
   */
  public void stop() {
    Log.logInform(this, "stop( )");
    super.stop();
    Log.logInform(this, "done stop( )");
    return;
  }

  /**
   * Initialise the component.
   */
  public void initialize() {
    // Creates a fresh in-memory table; anything added before a repeated initialize is lost, which
    // main relies on to show that only persistent entries survive.
    Log.logInform(this, "initialize( )");
    super.initialize();
    myTransientEntries = new Hashtable();
    Log.logInform(this, "done initialize( )");
    return;
  }

  // ******** Private Functions ********

  private Hashtable loadPersistentEntries() {
    // Plain reads release the lock before returning.
    return loadPersistentEntries(false);
  }

  /**
   * Reads the whole table from the file under its lock and never returns null. A missing file, a
   * corrupt stream, a failed lock or content that is not a Hashtable all yield an empty table.
   * With isRetainingLock true the lock stays held for a following save.
   */
  private Hashtable loadPersistentEntries(boolean isRetainingLock) {
    Log.logInform(this, "loadPersistentEntries( )");
    Hashtable theEntries = null;

    FileInputStream theStream = null;
    ObjectInputStream theRegistry = null;
    LockableFile theFile = getRegistryFile();
    try {
      // Lock before reading
      if (theFile.lock()) {

        // Read the registry from disk
        Log.logDebug(this, "Attempting to open registry file : " + theFile);
        theStream = new FileInputStream(theFile);
        theRegistry = new ObjectInputStream(theStream);
        // A file holding some other object type fails this cast; the cast error is caught below
        // and treated like an absent registry.
        theEntries = (Hashtable) theRegistry.readObject();
        Log.logDebug(this, "Successfully read registry file");
      }
      else {
        Log.logError(this, "Unable to lock registry file for loading");
      }
    }
    catch (Exception theError) {
      // File problems are not seen as an error at this level
      Log.logWarning(this, "Unable to read any registry file, will create if required...");
      Log.logDebug(this, theError);
    }
    finally {
      // Clean up
      if (theRegistry != null) {
        try {
          theRegistry.close();
        }
        catch (Exception theCloseError) {
          Log.logError(this, "Unable to close registry file");
          Log.logError(this, theCloseError);
        }
      }
      // A file whose stream header could not be read is still open
      else if (theStream != null) {
        try {
          theStream.close();
        }
        catch (Exception theCloseError) {
          Log.logError(this, theCloseError);
        }
      }
      // Create a new instance, this is a valid case, ie.
      // the registry is empty
      if (theEntries == null) {
        Log.logDebug(this, "the registry file was empty");
        theEntries = new Hashtable();
      }

      // Callers doing a load-modify-save need the lock to stay held here; savePersistentEntries is
      // what later releases it.
      if (!isRetainingLock) {
        theFile.unlock();
      }
    }

    Log.logInform(this, "done loadPersistentEntries( )");
    return theEntries;
  }

  /**
   * Writes only when this instance holds the file lock, and otherwise throws IOException. Any
   * other failure is rethrown as an IOException carrying the same message. The finally block
   * closes the stream and unlocks the file whether or not the write succeeded. On Mac OS X it also
   * runs chmod on the parent directory before writing and on the file after closing.
   */
  private void savePersistentEntries(Hashtable theEntries) throws IOException {
    Log.logInform(this, "savePersistentEntries( )");
    ObjectOutputStream theRegistry = null;
    LockableFile theFile = getRegistryFile();

    // Get current OS to determine if we should change permissions
    String theOS = System.getProperty("os.name");
    boolean isMacOSX = OSAnalyzer.isMacOSX(theOS);
    Log.logDebug(this, "isMacOSX = " + isMacOSX);

    try {
      Log.logDebug(this, "theFile = " + theFile);
      if (theFile != null) {
        Log.logDebug(this, "theFile.isLockedByMe( ) = " + theFile.isLockedByMe());
      }

      if ((theFile != null) && theFile.isLockedByMe()) {
        // Change permissions on Mac OS X
        if (isMacOSX) {
          DctmRuntime theRuntime = new DctmRuntime();
          theRuntime.runCommand("chmod u+rwx " + theFile.getParent());
        }

        // Write the Registry to disk
        Log.logDebug(this, "Attempting to write registry to : " + theFile);
        // FileOutputStream truncates the file, so every save rewrites the full table rather than
        // appending to it.
        theRegistry = new ObjectOutputStream(new FileOutputStream(theFile));
        theRegistry.writeObject(theEntries);
        theRegistry.flush();

        Log.logDebug(this, "Successfully saved registry");
      }
      else {
        Log.logError(this, "Unable to save registry");
        // Thrown inside the try, so the catch below rethrows it unchanged as an IOException.
        throw new IOException("Unable to lock the registry file for saving");
      }
    }
    catch (Exception theError) {
      Log.logDebug(this, theError);
      if (theError instanceof IOException) {
        throw (IOException) theError;
      }
      else {
        throw new IOException(theError.getMessage());
      }
    }
    finally {
      // Clean up
      if (theRegistry != null) {
        try {
          theRegistry.close();
          // Change permissions on Mac OS X
          if (isMacOSX) {
            DctmRuntime theRuntime = new DctmRuntime();
            theRuntime.runCommand("chmod u+rw " + theFile.getAbsolutePath());
          }
        }
        catch (Exception theCloseError) {
          Log.logError(this, "Unable to close registry file");
          Log.logError(this, theCloseError);
        }
      }
      // Releases the lock that the retaining load took earlier, including when the write failed.
      theFile.unlock();
    }

    Log.logInform(this, "done savePersistentEntries( )");
    return;
  }

  /**
   * Returns the file handle of the Registry file.
   *
   * @return A File instance representing the file on disk that holds the registry.
   */
  private LockableFile getRegistryFile() {

    // Resolved once and cached, so later configuration changes do not move the registry file.
    if (myRegFile == null) {
      String theFilename = getRegistryFilename();
      myRegFile = new LockableFile(this, theFilename);
      Log.logDebug(this, "myRegFile = " + myRegFile);
    }

    return myRegFile;
  }

  /**
   * Return the name of the file that holds the persistent registry.
   *
   * @return The registry file.
   */
  private String getRegistryFilename() {
    Log.logInform(this, "getRegistryFilename");

    String theFilename = null;

    // Get the Registry Filename if one is set in config
    if (getConfig() != null) {
      theFilename = getConfig().getPropertyValue(REGFILE_PROPERTY);
    }

    // Otherwise create one off the UCF root
    if (theFilename == null) {
      File theUcfRoot = UCF.getUcfRoot();
      File theRegFile = new File(theUcfRoot, "ucf.reg");
      theFilename = theRegFile.getPath();
    }

    Log.logInform(this, "done getRegistryFilename");
    return theFilename;
  }

  // ==== LOGGING ====

  /**
   * Output the current registry for viewing in the logs.
   *
   * @param theEntries The list of entries to dump.
   */
  private void dumpRegistry(Hashtable theEntries) {
    Log.logInform(this, "dumpRegistry( )");

    // Print the persistent entries
    Log.logDebug(this, "Persistent Entries");
    Enumeration theKeys = theEntries.keys();
    boolean isEmpty = true;
    while (theKeys.hasMoreElements()) {
      isEmpty = false;

      // Get the entries
      Object theKey = theKeys.nextElement();
      RegistryEntry theValue = (RegistryEntry) theEntries.get(theKey);
      Log.logDebug(this, "\t" + "[" + theKey + "]" + "=" + "[" + theValue.getValue() + "]");
    }
    if (isEmpty) {
      Log.logDebug(this, "\t" + "None...");
    }

    // Print the transient entries
    Log.logDebug(this, "Transient Entries");
    theKeys = myTransientEntries.keys();
    isEmpty = true;
    while (theKeys.hasMoreElements()) {
      isEmpty = false;

      // Get the entries
      Object theKey = theKeys.nextElement();
      RegistryEntry theValue = (RegistryEntry) myTransientEntries.get(theKey);
      Log.logDebug(this, "\t" + "[" + theKey + "]" + "=" + "[" + theValue.getValue() + "]");
    }
    if (isEmpty) {
      Log.logDebug(this, "\t" + "None...");
    }

    Log.logInform(this, "done dumpRegistry( )");
    return;
  }

  // ******** REMOTE REGISTRY ********
  public void addEntry(String theRemoteAddr, String theId, Object theValue) {
    // Remote counterpart of the transient add; errors, including task failures wrapped as
    // IOException, are logged and swallowed.
    try {
      addEntry(theRemoteAddr, theId, false, theValue);
    }
    catch (Exception theError) {
      Log.logError(this, "This shouldn't happen!");
      Log.logError(this, theError);
    }
  }

  /**
   * Runs an AddToRegistryTask on the remote address with EntryId, EntryPersistent and EntryValue
   * as parameters. A task processing failure becomes an IOException, while a false EntryResult is
   * only logged and the method returns normally.
   */
  public void addEntry(String theRemoteAddr, String theId, boolean isPersistent, Object theValue) throws IOException {
    Log.logInform(this, "addEntry( )");
    Log.logDebug(this, "Adding to remote registry : " + theRemoteAddr);
    Log.logDebug(this, "Adding entry : [" + theId + "] = [" + theValue + "]");
    Log.logDebug(this, "isPersistent? " + isPersistent);

    // Invoke the listener task and wait for completion
    ITask theTask = Kernel.createTask("AddToRegistryTask");

    // Set up the context
    ITaskContext theCtxt = theTask.getContext();
    theCtxt.setRemote(true);
    theCtxt.setRemoteAddress(theRemoteAddr);

    theCtxt.setParameter("EntryId", theId);
    theCtxt.setParameter("EntryPersistent", new Boolean(isPersistent));
    theCtxt.setParameter("EntryValue", theValue);

    // Invoke the method
    try {
      theTask.process(theCtxt);
    }
    catch (TaskProcessException theError) {
      throw new IOException(theError.getMessage());
    }

    // Get the results
    theCtxt = theTask.getContext();
    ITaskResult theResult = theCtxt.getResult();
    // We have a boolean result
    Boolean theAddResult = (Boolean) theResult.getParameterObject("EntryResult");

    // Check the result
    if (!theAddResult.booleanValue()) {
      Log.logError(this, "Error adding remote entry, check logs for : " + theRemoteAddr);
    }

    Log.logInform(this, "done addEntry( )");
    return;
  }

  /**
   * Returns null both when the remote registry lacks the id and when the task failed, since
   * failures are only logged.
   */
  public Object getEntry(String theRemoteAddr, String theId) {
    Log.logInform(this, "getEntry( )");
    Log.logDebug(this, "Accessing remote address : " + theRemoteAddr);
    Log.logDebug(this, "Getting entry id : " + theId);

    Object theResult = null;
    try {
      theResult = getRemoteEntry(theRemoteAddr, theId);
    }
    catch (TaskProcessException theError) {
      Log.logError(this, theError);
    }
    Log.logDebug(this, "Value = " + theResult);

    Log.logInform(this, "done getEntry( )");
    return theResult;
  }

  /**
   * Runs a RegistryLookupTask on the remote address and returns its EntryResult parameter
   * unchanged; processing failures propagate to the caller.
   */
  private Object getRemoteEntry(String theRemoteAddr, String theId) throws TaskProcessException {
    Log.logInform(this, "getRemoteEntry( )");

    ITask theTask = Kernel.createTask("RegistryLookupTask");

    // Set up the context
    ITaskContext theCtxt = theTask.getContext();
    theCtxt.setRemote(true);
    theCtxt.setRemoteAddress(theRemoteAddr);
    theCtxt.setParameter("EntryId", theId);

    // Call method
    theTask.process(theCtxt);

    // Get the results
    theCtxt = theTask.getContext();
    ITaskResult theResult = theCtxt.getResult();

    Log.logInform(this, "done getRemoteEntry( )");

    return theResult.getParameterObject("EntryResult");
  }

  /**
   * A null result, which happens when the task threw, and a false result are logged the same way;
   * the caller receives no outcome either way.
   */
  public void removeEntry(String theRemoteAddr, String theKey) {
    Log.logInform(this, "removeEntry( )");
    Log.logDebug(this, "Removing from remote registry : " + theRemoteAddr);
    Log.logDebug(this, "The entry : [" + theKey + "]");

    // Invoke the listener task and wait for completion
    ITask theTask = Kernel.createTask("RemoveFromRegistryTask");

    // Set up the context
    ITaskContext theCtxt = theTask.getContext();
    theCtxt.setRemote(true);
    theCtxt.setRemoteAddress(theRemoteAddr);
    theCtxt.setParameter("EntryId", theKey);

    Boolean theRemoveResult = null;
    // Invoke the method
    try {
      theTask.process(theCtxt);

      // Get the results
      theCtxt = theTask.getContext();
      ITaskResult theResult = theCtxt.getResult();
      // We have a boolean result
      theRemoveResult = (Boolean) theResult.getParameterObject("EntryResult");
    }
    catch (TaskProcessException theError) {
      Log.logError(this, theError);
    }

    // Check the result
    if ((theRemoveResult == null) || !theRemoveResult.booleanValue()) {
      Log.logError(this, "Error removing remote entry, check logs for : " + theRemoteAddr);
    }

    Log.logInform(this, "done removeEntry( )");
    return;
  }

  /**
   * Runs a ListRegistryTask and expects Itemlist to be a Vector of byte arrays, each turned back
   * into a RegistryEntry through RPCService.unserializeValue. When the task fails, the loop sees
   * the initial empty Vector and an empty result is returned.
   */
  public Vector getEntries(String theRemoteAddr) {
    Log.logInform(this, "getEntries( )");

    // Invoke the listener task and wait for completion
    ITask theTask = Kernel.createTask("ListRegistryTask");

    // Set up the context
    ITaskContext theCtxt = theTask.getContext();
    theCtxt.setRemote(true);
    theCtxt.setRemoteAddress(theRemoteAddr);

    // Invoke the method
    Vector theObjects = new Vector();
    try {
      theTask.process(theCtxt);

      // Get the results
      theCtxt = theTask.getContext();
      ITaskResult theResult = theCtxt.getResult();
      // We have a vector result

      theObjects = (Vector) theResult.getParameterObject("Itemlist");
    }
    catch (TaskProcessException theError) {
      Log.logError(this, theError);
    }

    // Convert the objects back to Registry Entries
    Vector theEntries = new Vector();
    // An element that fails to unserialize is logged and skipped: for three items with a corrupt
    // second one, the result holds two entries.
    for (int i = 0; i < theObjects.size(); i++) {
      byte[] theObject = (byte[]) theObjects.elementAt(i);
      RegistryEntry theEntry = null;
      try {
        theEntry = (RegistryEntry) RPCService.unserializeValue(theObject);
        theEntries.addElement(theEntry);
      }
      catch (Exception e) {
        Log.logError(this, e);
      }
    }

    Log.logInform(this, "done getEntries( )");

    return theEntries;
  }

  // ******** TTY Functions ********

  public static void main(String[] theArgs) {
    // Simple initialize/start/stop
    try {
      // Exercises one lifecycle round trip: PID is written to the file and TID kept only in
      // memory. After the second initialize, the PID lookup goes back to the file, while TID is
      // gone from the new in-memory table and getEntry returns null for it. The values are only
      // logged, not printed.
      RegistryServiceImpl theImpl = new RegistryServiceImpl();
      theImpl.initialize();
      theImpl.start();

      theImpl.addEntry("PID", true, "Value");
      theImpl.addEntry("TID", false, "Value");

      theImpl.stop();

      theImpl.initialize();
      theImpl.start();

      theImpl.getEntry("PID");
      theImpl.getEntry("TID");
    }
    catch (Exception theError) {
      System.out.println("Exception:");
      theError.printStackTrace();
    }
    return;
  }

}

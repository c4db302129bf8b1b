/*
 * Base lifecycle for services, built on a running flag that start and stop set and clear. restart
 * calls stop, initialize and start in that order, so subclass overrides of each run. hibernate and
 * wakeup wrap stop and start and also record a hibernating flag. loadClass creates an instance
 * from a class name by reflection for subclasses.
 */
package com.seldevia.uc.impl.components.services;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.IService;
import com.seldevia.uc.impl.components.BaseComponentImpl;

public abstract class BaseServiceImpl extends BaseComponentImpl implements IService 
{
	/**
	 * Package-private and changed here only through setIsRunning, so overriding setIsRunning sees
	 * every change made by this class.
	 */
	boolean myServiceIsRunning = false;
  protected boolean myServiceIsHibernating;

	public void setIsRunning (boolean isRunning)
	{
		myServiceIsRunning = isRunning;
	}

	public boolean isRunning ()
	{
		return myServiceIsRunning;
	}

	public void start ()
	{
		setIsRunning (true);
	}
	
	/**
		This method should be overridden to perform cleanup activities.
	*/
	public void stop ()
	{
		setIsRunning (false);
	}

	public void restart ()
	{
		stop ();
		initialize ();
		start ();
	}
	/**
		This method should be overridden to perform startup initialization activities.
		No super method exists.
	*/
	public void initialize ()
	{
		// Does Nothing	
	}

	public void hibernate ()
	{
		stop ();
    // The flag is set after stop, so a stop override still sees the service as not hibernating.
    myServiceIsHibernating = true;
	}

	public void wakeup ()
	{
		start ();
    // Cleared after start, so a start override still sees the hibernating flag as true.
    myServiceIsHibernating = false;
	}
	
	/**
	 * Gives null and clears the running flag when the class is missing, abstract or has no
	 * accessible no-argument constructor; any other exception from loading or construction reaches
	 * the caller.
	 */
	protected Object loadClass (String theClassname)
	{
		Object theObject = null;
		try
		{
			Class theClass = Class.forName (theClassname);
			theObject = theClass.newInstance ();
		}
		catch (ClassNotFoundException theClassNotFoundException)
		{
			Log.logError (this, "Unable to load class: " + theClassname);
			Log.logError (this, theClassNotFoundException);
			setIsRunning (false);
		}
		catch (InstantiationException theInstantiationException)
		{
			Log.logError (this, "Unable to create class : " + theClassname);
			Log.logError (this, theInstantiationException);
			setIsRunning (false);
		}
		catch (IllegalAccessException theIllegalAccessException)
		{
			Log.logError (this, "Not allowed to create instance : " + theClassname);
			Log.logError (this, theIllegalAccessException);
			setIsRunning (false);
		}

		return theObject;
	}
}

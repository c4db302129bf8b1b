package com.seldevia.uc.impl.components;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.IComponent;
import com.seldevia.uc.framework.components.IComponentFactory;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

/**
 * Creates component implementations.  The implementation class of a component
 * is taken from the component's configuration, as supplied by the
 * configuration service.
 */
public class BaseComponentFactoryImpl implements IComponentFactory
{
	protected static IConfigService ourCfgSvc;
	protected IComponentConfig myCfg;

	public BaseComponentFactoryImpl()
	{
		// Looked up by name from the kernel; the field is static, so each new factory replaces the
		// reference that all instances share.
		ourCfgSvc = (IConfigService)Kernel.getService ("ConfigurationService");
	}

	/**
	 * Returns null rather than throwing when the id has no component configuration, or the class
	 * cannot be loaded or created, or does not implement IComponent; only a null id raises
	 * IllegalArgumentException.
	 */
	public IComponent createById (String theId)
	{ 
		Log.logInform (this, "createById( )");
		Log.logDebug (this, "Creating Component : " + theId);
		if (theId == null)
		{
			throw (new IllegalArgumentException ("BaseComponentFactoryImpl: No component Id specified."));
		}

		myCfg = ourCfgSvc.getConfig(theId);
		// An id with no component configuration, such as a task or service id, gives no component.
		if (myCfg == null)
		{
			return null;
		}
		String theClassName = myCfg.getImplementationReference ();
		IComponent theComponent = null;

		try
		{
			Log.logVerboseDebug (this, "Attempting to load component class " + theClassName);

			Class theClass = Class.forName (theClassName);
			// newInstance needs an accessible no-argument constructor on the configured class.
			Object theObject = theClass.newInstance ();

			if (theObject instanceof IComponent)
			{
				Log.logVerboseDebug (this, "Successfully instantiated component, initialising...");
				theComponent = (IComponent)theObject;
				theComponent.setConfig (myCfg);
			}
		}
		catch (Exception theError)
		{
			Log.logError (this, "Exception loading component implementation class [ " + theClassName + "]");
			Log.logError (theError);
		}

   	Log.logInform (this, "done createById( )");
		return theComponent;
	}
}

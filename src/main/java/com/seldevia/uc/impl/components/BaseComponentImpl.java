/*
 * Holds a component's id and configuration. When no configuration has been set, getConfig fetches
 * it by id from the kernel's "ConfigurationService", so setConfig or setComponentId must come
 * first for it to return anything.
 */
package com.seldevia.uc.impl.components;

import com.seldevia.uc.framework.components.IComponent;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.impl.components.services.kernel.Kernel;

public class BaseComponentImpl implements IComponent 
{
  private IComponentConfig myConfig;
	private String myId;

	public String getId () 
	{
		return myId;
	}

	public void setComponentId (String theId) 
	{
		myId = theId;
	}

	public IComponentConfig getConfig () 
	{
		// The fetched value is cached; if the service has nothing for the id, the field stays null
		// and the next call asks again.
		if (myConfig == null && myId != null)
		{
			IConfigService theSvc = (IConfigService) Kernel.getService ("ConfigurationService");
			myConfig = theSvc.getConfig (myId);
		}

		return myConfig;
	}

	public void setConfig (IComponentConfig theConfig) 
	{
		myConfig = theConfig;
	}
}

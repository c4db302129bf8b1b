/*
 * Factory configuration that adds nothing to the shared base fields.
 */
package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IFactoryConfig;

public class FactoryConfigurationImpl extends BaseConfigurationImpl 
	implements IFactoryConfig
	{

}

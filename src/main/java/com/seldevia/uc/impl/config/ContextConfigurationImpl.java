/*
 * Context configuration that adds nothing to the shared base fields.
 */
package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IContextConfig;

public class ContextConfigurationImpl extends BaseConfigurationImpl  
	implements IContextConfig {

}

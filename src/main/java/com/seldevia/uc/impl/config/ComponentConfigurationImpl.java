/*
 * Component configuration that adds nothing to the shared base fields.
 */
package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IComponentConfig;

public class ComponentConfigurationImpl extends BaseConfigurationImpl 
	implements IComponentConfig {

}

/*
 * Result configuration that adds nothing to the shared base fields.
 */
package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IResultConfig;

public class ResultConfigurationImpl extends BaseConfigurationImpl
	implements IResultConfig{

}

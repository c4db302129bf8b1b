/*
 * Starts the configuration service and then prints every configuration it loaded. Nothing is
 * asserted, so the test fails only if a call throws.
 */
package com.seldevia.uc.impl.test;

import com.seldevia.uc.impl.components.services.configuration.ConfigurationServiceImpl;

import junit.framework.TestCase;

public class ConfigServiceTest extends TestCase
{
	ConfigurationServiceImpl m_ConfigEngine = new ConfigurationServiceImpl() ;
	
	
	public void testConfigurationEngine()
	{
		m_ConfigEngine.start() ;	
		
		System.out.println("OUTPUTTING CONFIGURATION DETAILS : ");
		m_ConfigEngine.dumpAllConfigs();
	}
	


}

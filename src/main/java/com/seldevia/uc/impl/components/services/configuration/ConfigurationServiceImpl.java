/*
 * Loads XML configuration files at start and serves them by id. Files come from the directory in
 * the UCF_CONFIG_DIR property, or the working directory's "config" folder, and then from each
 * directory in the APP_CONFIG_DIRS path list. walk descends directories and hands each file to
 * visit, which parses it and files the result in one of three tables by interface. Lookups return
 * null until start has loaded the tables, and reloadConfig re-parses the single file a
 * configuration came from.
 */
package com.seldevia.uc.impl.components.services.configuration;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.app.common.xmlhandler.XMLHandler;
import com.seldevia.uc.framework.components.services.config.IConfigService;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.components.services.BaseServiceImpl;
import com.seldevia.uc.impl.components.services.configuration.xmlhandlers.ConfigErrorHandler;
import com.seldevia.uc.impl.config.BaseConfigurationImpl;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigurationServiceImpl extends BaseServiceImpl implements IConfigService
{
	/**
	 * Keyed by configuration id; a later file with an id already in the same table replaces the
	 * earlier entry.
	 */
	private Hashtable m_ComponentConfigTable;
  private Hashtable m_TaskConfigTable;
  private Hashtable m_ServiceConfigTable;
  
  public ConfigurationServiceImpl()
  {
    m_ComponentConfigTable = new Hashtable();
    m_TaskConfigTable = new Hashtable();
    m_ServiceConfigTable = new Hashtable();
  }

	public void start()
	{
		Log.logInform (this, "start( )");
		String theConfigDirName = System.getProperty( "UCF_CONFIG_DIR" );
		String theAppConfigDirNames = System.getProperty( "APP_CONFIG_DIRS" );

 		if (theConfigDirName == null)
		{
			String theConfigDir = System.getProperty( "user.dir" ) + File.separator + "config";
			theConfigDirName = theConfigDir;
			Log.logError (this, "NO CONFIG DIR...Using " + theConfigDir);
		}

		try
		{
      loadConfigurations (theConfigDirName);

      // Application directories load after the main one, so their entries replace main entries
      // with the same id in the same table.
      if (theAppConfigDirNames != null)
      {
        loadApplicationConfigurations (theAppConfigDirNames);
      }
		}
		catch (IOException e)
		{
			Log.logError (this, e);
		}
		// Runs even if loading threw an IOException, so the service reports running with whatever
		// tables were filled before the failure.
		super.start();

		Log.logInform (this, "done start( )");
	}

	public IComponentConfig getConfig( String theId)
	{
    // Searches only the component table, so a task or service id gives null here.
    return (IComponentConfig) m_ComponentConfigTable.get(theId);
	}

	public ITaskConfig getTaskConfig( String theId)
	{
		return (ITaskConfig) m_TaskConfigTable.get(theId);
	}

	public IServiceConfig getServiceConfig(String serviceId)
	{
    return (IServiceConfig) m_ServiceConfigTable.get(serviceId);
  }

	/** 
	* Returns the task, service and component configurations, in that order.
	*/
	public Enumeration getConfigs()
	{
		// The three tables are copied into one list; within each table the order is whatever
		// Hashtable enumeration gives.
		Vector theCompleteList = new Vector();
    Enumeration theConfigs = m_TaskConfigTable.elements();
		
    while (theConfigs.hasMoreElements())
		{
			theCompleteList.addElement (theConfigs.nextElement());
		}

    theConfigs = m_ServiceConfigTable.elements();

		while (theConfigs.hasMoreElements())
		{
			theCompleteList.addElement (theConfigs.nextElement());
		}

    theConfigs = m_ComponentConfigTable.elements();

		while (theConfigs.hasMoreElements())
		{
			theCompleteList.addElement (theConfigs.nextElement());
		}

		return theCompleteList.elements(); 
	}

	public Enumeration getComponentConfigs()
  {
    return m_ComponentConfigTable.elements();  
  }
  
  public Enumeration getTaskConfigs()
  {
    return m_TaskConfigTable.elements();  
  }
  
  public Enumeration getServiceConfigs()
  {
    return m_ServiceConfigTable.elements();  
  }

  public IComponentConfig reloadConfig(String theId) throws IOException
  {
		// An id found in no table makes theCurrentCfg null, so getFile throws
		// NullPointerException.
		IComponentConfig theCurrentCfg  = getCurrentConfig(theId);
    File theFile = theCurrentCfg.getFile();

    // visit logs and swallows parse errors, so a failed re-parse returns the old configuration; if
    // the file now declares another id, the new entry goes under that id and this lookup still
    // finds the old one.
    visit(theFile);
    IComponentConfig theNewCfg  = getCurrentConfig(theId);
  
    return theNewCfg;
  }
  
	private IComponentConfig getCurrentConfig(String theId)
	{
		// Component table first, then task, then service, so when one id exists in several tables
		// the first found wins.
		Object theCfg = m_ComponentConfigTable.get(theId);

	  if (theCfg == null)
	  {
  	  theCfg = m_TaskConfigTable.get(theId);
    }

	  if (theCfg == null)
	  {
  	  theCfg = m_ServiceConfigTable.get(theId);      
    }
    
		return (IComponentConfig)theCfg;
	}

	protected void walk (File theFile) throws IOException
	{
		Log.logInform (this, "walk( )");

		if (theFile.isDirectory())
		{
			Log.logDebug (this, "Walking Directory " + theFile.getCanonicalPath());
			// The filter keeps subdirectories and names ending in ".xml" in any case; if list
			// fails it gives null and the length check throws NullPointerException, which
			// loadConfigurations catches.
			String[] theList = theFile.list(new ConfigFilenameFilter());
			for (int i = 0; i < theList.length; i++)
			{
				walk(new File(theFile, theList[i]));
			}
		}
		else
		{
			visit (theFile);
		}

    Log.logInform (this, "done walk( )");
	}

	protected void visit (File theFile) throws IOException
	{
		Log.logInform (this, "visit( )");
		Log.logDebug (this, "Visiting file : " + theFile);

		try
		{
			XMLHandler theHandler = new XMLHandler();
			theHandler.setErrorHandler(new ConfigErrorHandler());

			// A file that fails to parse or is not a BaseConfigurationImpl is logged by the catch
			// below and skipped; setFile records the source so reloadConfig can re-read it.
			IComponentConfig theConfig = (IComponentConfig) theHandler.parse (theFile);
      ((BaseConfigurationImpl)theConfig).setFile(theFile);
			Log.logVerboseDebug (this, "Loading " + theFile + ": " + theConfig.getId());

			// Based on the interface of the parsed config, place it in the
			// appropriate table.  This does NOT prevent a component config from
			// having the same id as a task config - each is simply kept in its
			// own table under that id.
			if (theConfig instanceof ITaskConfig)
			{
				m_TaskConfigTable.put (theConfig.getId(), theConfig);				
			}
			else if (theConfig instanceof IServiceConfig)
			{
				m_ServiceConfigTable.put(theConfig.getId(), theConfig);
			}
			else
			{
				m_ComponentConfigTable.put (theConfig.getId(), theConfig);
			}
		}
		catch (Exception e)
		{
			Log.logError (this, e);
		}
		Log.logInform (this, "done visit( )");
	}

	protected void loadApplicationConfigurations(String appConfigDirs) throws IOException
	{
		// Splits on the platform path separator, e.g. "a:b" on Unix gives "a" then "b"; a failure
		// in one directory is logged and the next is still loaded.
		StringTokenizer strTok = new StringTokenizer (appConfigDirs, File.pathSeparator);

		while (strTok.hasMoreTokens ())
		{
			String theConfigDir = strTok.nextToken ();
			if (theConfigDir != null && theConfigDir.length () > 0)
			{
				try
				{
					loadConfigurations (theConfigDir);
				}
				catch (Exception e)
				{
					Log.logError (this, e);
				}
			}
		}
	}

	protected void loadConfigurations (String configDir) throws IOException
	{
		Log.logInform (this, "loadConfigurations( )");

		try
		{
			File theDir = new File (configDir);
			Log.logDebug (this, "Configuration directory: " + theDir.getAbsolutePath ());
			// A directory that does not exist is skipped with only a debug message.
			if (theDir.exists ())
			{
				Log.logDebug (this, "Walking Root Dir: " + theDir.getCanonicalPath ());
				walk (theDir);
			}
		}
		catch (NullPointerException ex)
		{
			Log.logError (ex);
		}
		Log.logInform (this, "done loadConfigurations( )");
	}

  public void dumpAllConfigs()
  {
    // Prints each configuration's toString to standard output in getConfigs order: tasks,
    // services, then components.
    Enumeration theElements = getConfigs();

    while (theElements.hasMoreElements())
    {
      IComponentConfig theConfig = (IComponentConfig) theElements.nextElement();
      System.out.println(theConfig);      
    }
  }
}

package com.seldevia.uc.impl;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.kernel.IKernelService;
import com.seldevia.uc.framework.components.services.logging.ILogService;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.services.logging.SimpleFileLoggingServiceImpl;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * This is the main driver class for the Universal Client Framework.
 */
public class UCF
{
	/**
	 * Set on the first successful lookup in getStartupLogFile and reused afterwards, so the first
	 * file name requested wins for the life of the JVM.
	 */
	private static File myStartupLogFile = null;
	
	// Constant for logging
	private static String CLASSNAME = "UCF";
	
	/**
	 * This method is responsible for starting up the ucf kernel.
	 *
	 * @param theArgs The parameters that are passed in at the command line that
	 * will create system properties. All system property names must start with
	 * "-D" in the command line call.
	 */
	public static void start( String [] theArgs )
		throws Exception
	{
		// The -D arguments are copied into system properties before anything reads them, so
		// command-line values replace the JVM's own settings for UCF_CONFIG_DIR, KERNEL_IMPL_CLASS
		// and the rest.
		Log.logInform(CLASSNAME, "start( )" );
		
		Log.logDebug( "*************" );
		Log.logDebug( CLASSNAME, "Starting up UCF Framework" );

		// Initialize any System Properties that were passed in from the
		// command line.
		setSystemPropertiesFromCommandLine(theArgs);
		
		//
		// SAX Parser
		//
		SAXParserFactory theFactory = null;
		try
		{
			Log.logDebug( CLASSNAME, "Getting the SAXParserFactory" );
			theFactory = SAXParserFactory.newInstance();
			Log.logDebug( CLASSNAME, "Got the SAXParserFactory: " + theFactory );
		} catch ( Throwable theError ) {
			Log.logError(CLASSNAME, theError );
		}
		
		SAXParser theSaxParser = null;
		try
		{
			Log.logDebug( CLASSNAME, "Getting the SAXParser" );
			theSaxParser = theFactory.newSAXParser();
			Log.logDebug( CLASSNAME, "Got the SAXParser: " + theSaxParser );
		} catch ( Exception theError ) {
			Log.logError(CLASSNAME, theError );
		}

		//
		// Set the reader property for JAXP
		//
		try
		{
			Log.logDebug( CLASSNAME, "Geting the reader class name" );
			String theReaderClassName = theSaxParser.getXMLReader().getClass().getName();
			// XMLReaderFactory reads org.xml.sax.driver, so later requests for a default SAX
			// reader get the same parser class that JAXP chose here.
			System.setProperty( "org.xml.sax.driver", theReaderClassName );
			Log.logDebug( CLASSNAME, "Set the org.xml.sax.driver property to: " + theReaderClassName );
		} catch ( Exception theError ) {
			Log.logError(CLASSNAME, theError );
		}
		
		//
		// Set the parser property for JAXP
		//
		try
		{
			Log.logDebug( CLASSNAME, "Geting the parser class name" );
			String theParserClassName = theSaxParser.getParser().getClass().getName();
			// Records the class of the SAX1 Parser from the same JAXP parser.
			System.setProperty( "sax.driver", theParserClassName );
			Log.logDebug( CLASSNAME, "Set the sax.driver property to: " + theParserClassName );
		} catch ( Exception theError ) {
			Log.logError(CLASSNAME, theError );
		}
		
		//
		// Display System Properties
		//
		Log.logDebug( CLASSNAME, "Using System Properties" );
		Properties theProperties = System.getProperties();
		Enumeration theEnumeration = theProperties.propertyNames();
		String thePropertyName;
		String thePropertyValue;
		
		while( theEnumeration.hasMoreElements() )
		{
			thePropertyName = (String) theEnumeration.nextElement();

			thePropertyValue = theProperties.getProperty( thePropertyName );
			Log.logDebug( CLASSNAME, thePropertyName + " = " + thePropertyValue );
		}

		//
		// Initialize the needed components
		//
		String theConfigDir = System.getProperty( "UCF_CONFIG_DIR" );
		Log.logDebug( CLASSNAME, "Using config directory : " + theConfigDir );

		String theConfigClassName = System.getProperty( "CONFIG_IMPL_CLASS" );
		Log.logDebug( CLASSNAME, "Using config implementation : " + theConfigClassName );

		String theKernelClassName = System.getProperty( "KERNEL_IMPL_CLASS" );
		Log.logDebug( CLASSNAME, "Using kernel implementation : " + theKernelClassName );
		// KERNEL_IMPL_CLASS must name a loadable class with a public no-argument constructor, or
		// start throws before any kernel is started.
		Class theClass = Class.forName( theKernelClassName );
		Object theImpl = theClass.newInstance();

		if( theImpl instanceof IKernelService )
		{
		    // Kernel.init must run before Kernel.start so the static Kernel has an implementation
		    // to start.
		    Kernel.init( (IKernelService) theImpl );
		    Kernel.start();
		}
		else 
		{
		    Log.logError(CLASSNAME, "Invalid kernel implementation class, must be of type [ IKernelService ]");
		    throw new Exception("Invalid kernel implementation class");
		}
		Log.logInform(CLASSNAME, "done start( )" );
	}

	/**
	 * Starts a ucf instance, which then keeps serving on its XML-RPC listener.
	 */
	public static void main( String[] theArgs )
	{
		try
		{
			Log.init( createStartupLog( "UCF.log", "UCF", true ) );
			Log.setSeverityLevel( getLoggingLevel() );
			start( theArgs );
		} catch ( Exception theError ) {
			theError.printStackTrace( System.out );
			Log.logError( CLASSNAME, theError );
		}
	}

	/** 
	 * This method is responsible for shutting down a ucf instance.
	 * 
	 */
	public static void shutdown( String theAddr, String theWaitTime )
		throws Exception
	{
		Log.logInform(CLASSNAME, "shutdown( )" );
		
		Log.logDebug( CLASSNAME, "Shutting down UCF instance : " + theAddr );
		
		ITask theShutdownTask = Kernel.createTask( "ShutdownKernelTask" );

		ITaskContext theCtxt = theShutdownTask.getContext();
		// The task runs as a remote task addressed to theAddr; the wait time is passed on as the
		// unparsed string.
		theCtxt.setRemote( true );
		theCtxt.setRemoteAddress( theAddr );
		theCtxt.setParameter( "WaitTime", theWaitTime );
		
		theShutdownTask.process( theCtxt );
		Log.logInform(CLASSNAME, "done shutdown( )" );
	}
	/**
	 * This method is responsible for stopping the ucf kernel and exiting the
	 * virtual machine.
	 * 
	 */
	public static void stop()
		throws Exception
	{
		Log.logInform(CLASSNAME, "stop( )" );
		
		Log.logDebug( "*************" );
		Log.logDebug( CLASSNAME, "Stopping UCF Framework" );
		
		Kernel.stop();

		Log.logInform(CLASSNAME, "done stop( )" );
		// System.exit ends the JVM, so callers never get control back after a successful stop.
		System.exit( 0 );
	}

    public static ILogService createStartupLog( String theFilename, String theAppName, boolean isAppending )
    {
        File theLogFile = getStartupLogFile( theFilename );

        ILogService theStartupLog = null;
        // Returns null when no log location can be found, that is when UCF_STARTUP_LOGFILENAME is
        // unset and getUcfRoot gives null.
        if ( theLogFile != null )
        	theStartupLog = new SimpleFileLoggingServiceImpl( theLogFile.getPath(), theAppName, isAppending );

        return theStartupLog;
    }
    
    public static File getStartupLogFile( String theFilename )
    {
	    // A null result is not cached, so the lookup is repeated on the next call.
	    if ( myStartupLogFile == null )
	    {
	    	String theLogFilename = System.getProperty( "UCF_STARTUP_LOGFILENAME" );
	    	if ( theLogFilename == null )
	    	{
	    		File theUcfRoot = getUcfRoot();
	    		
	    		if ( theUcfRoot != null )
	    		{
	    			// With no explicit file name the log goes to a "logs" directory under the
	    			// root, created if missing.
	    			File theLogDir = new File( theUcfRoot, "logs" );
	    			theLogDir.mkdirs();
	    			
	    			 myStartupLogFile = new File( theLogDir, theFilename );
	    		}
	    	}
	    	else
	    	{
	    		myStartupLogFile = new File( theLogFilename );
	    		// A bare file name has no parent directory to create
	    		File theLogDir = myStartupLogFile.getParentFile();
	    		if ( theLogDir != null )
	    			theLogDir.mkdirs();
	    	}
	    }
	    
	    return myStartupLogFile;
  	}
    
    public static File getUcfRoot()
    {
    	String theUcfRoot = System.getProperty( "UCF_ROOT_DIR" );
        File theRootDir = null;
    	// An empty UCF_ROOT_DIR counts as unset.
    	if ( (theUcfRoot == null) || (theUcfRoot.length() == 0) )
    	{
            String theConfigDirName = System.getProperty( "UCF_CONFIG_DIR" );
            if ( theConfigDirName != null )
            {
                File theConfigDir = new File( theConfigDirName );
                // The fallback root is the parent of the config directory, e.g. "/opt/ucf/config"
                // gives "/opt/ucf" and a relative "config" the working directory; unlike an explicit
                // root, it is not created.
                theRootDir = theConfigDir.getAbsoluteFile().getParentFile();
            }
            else
            {
                System.out.println( "No config directory...unable to start" );
            }		    		
    	}
    	else
    	{
    		theRootDir = new File( theUcfRoot );
    		theRootDir.mkdirs();
    	}
    	
    	return theRootDir;
    }
    
    public static int getLoggingLevel()
    {
    	String theLevelStr = System.getProperty( "UCF_LOGGING_LEVEL" );
    	
    	// Default used when UCF_LOGGING_LEVEL is unset or not an integer.
    	int theLevel = 15;
    	if ( (theLevelStr != null) )
    	{
    		try
    		{
    			theLevel = Integer.parseInt( theLevelStr );
    		}catch( Exception theError ){
                Log.logError(CLASSNAME, "Unable to use provided logging level, using error logging." );
                Log.logError(CLASSNAME, theError );
    		}
    	}
    	
    	return theLevel;
    }

    /**
     * This method is responsible for reading in the command line parameters and
     * making them available to the System Properties object.
     *
     * @param theArgs the command line parameters to set as SystemProperties.
     */
    public static void setSystemPropertiesFromCommandLine( String[] theArgs )
    {
        if( theArgs == null )
        {
            return;
        }

        for( int i = 0; i < theArgs.length; i++ )
        {
            String theArg = theArgs[ i ];
            if( theArg.startsWith( "-D" ) )
            {
                // Remove the leading -D, split on the name and value
                int theEqualsIndex = theArg.indexOf( "=" );

                // Arguments without "=" are ignored. The first "=" splits the pair, so "-Da=b=c"
                // sets a to "b=c"; a later argument with the same name overwrites an earlier one.
                if( theEqualsIndex > 0 )
                {
                    String thePropName = theArg.substring( 2, theEqualsIndex );
                    String thePropValue = theArg.substring( theEqualsIndex +1 );
			            System.getProperties().put( thePropName, thePropValue );
                }
            }
        }
    }

}

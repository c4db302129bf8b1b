/*
 * Holds the settings shared by every kind of component configuration: id, description,
 * implementation class name, source file, owning factory configuration, an essential flag and a
 * table of named TypedProperty objects. Build version and build date are kept as raw strings and
 * also copied into one shared ComponentVersionImpl. The version string is split into its four
 * parts there, so getComponentVersion reflects the last calls to setBuildVersion and setBuildDate.
 * The subclasses in this package add only their marker interface, and toString renders all fields
 * and each property as name=value lines.
 */
package com.seldevia.uc.impl.config;

import com.seldevia.app.common.busobjects.TypedProperty;
import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.config.IComponentConfig;
import com.seldevia.uc.framework.config.IComponentVersion;
import com.seldevia.uc.framework.config.IFactoryConfig;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class BaseConfigurationImpl implements IComponentConfig, Serializable {

	private File m_File = null;
	
	private String m_Id ;
	
	private String m_Description ;
	
	private String m_ImplementationClassName ; 
	
	/**
	 * Maps property names to TypedProperty objects; toString casts every key to String, so keys
	 * must be Strings.
	 */
	private Hashtable m_Properties = new Hashtable() ;
	
    private IFactoryConfig m_FactoryConfiguration ;
    
    /**
     * Starts at the defaults held by ComponentVersionImpl and is then filled in by setBuildVersion
     * and setBuildDate.
     */
    private ComponentVersionImpl m_ComponentVersion 
        = new ComponentVersionImpl() ;
  
	private String m_buildVersion ;
	
	private String m_buildDate ;
	
	/**
	* This flag is true when the configuration is for an essential component configuration.
	*/
	private boolean myConfigIsEssentialComponentConfig; 
	
    public String getId() {
        return m_Id ;
    }
    
    public void setId( String id ) {
        m_Id = id ;
    }   
    
    public File getFile() {
        return m_File ;
    }
    
    public void setFile( File theFile ) {
        m_File = theFile ;
    }    
    
    public String getDescription() {
        return m_Description ;
    }
    
    public void setDescription( String description ) {
        m_Description = description ;
    }
    
    public IComponentVersion getComponentVersion() {
        return m_ComponentVersion ;
    }
    
    /**
     * Replaces the version object outright, so call it before setBuildVersion or setBuildDate;
     * parts parsed earlier stay in the discarded object.
     */
    public void setComponentVersion( ComponentVersionImpl theVersion ) {
        m_ComponentVersion = theVersion ;
    }
    
    public String getImplementationReference() {
        return m_ImplementationClassName ;
    }
    
    public void setImplementationClassName( String implementationClassName ) {
        m_ImplementationClassName = implementationClassName ;
    }
    
    /**
     * Returns null when no property is stored under the name, and otherwise the property's string
     * value.
     */
    public String getPropertyValue( String theName ) {
    	TypedProperty theProp = getProperty( theName ) ;
    	String theValue = null ;
    	if (theProp != null) {
    		theValue = theProp.getValue() ;
    	}
        return theValue ;
    }
    
    public TypedProperty getProperty( String theName ) {
    	return ( TypedProperty ) m_Properties.get( theName ) ;
    }
    
    /**
     * Keeps the caller's table itself rather than a copy, so later changes to it show through
     * getProperty, getPropertyKeys and toString.
     */
    public void setProperties( Hashtable theProps ) {
        m_Properties = theProps ;
    }
    
    public Enumeration getPropertyKeys()
	{
	    return m_Properties.keys() ;
	}
	public Enumeration getProperties()
	{
	    return m_Properties.elements() ;
	}	    
    
    public void setFactoryConfiguration( IFactoryConfig factoryConfiguration ) {    
        m_FactoryConfiguration = factoryConfiguration ;
    }
    
    public IFactoryConfig getFactoryConfiguration() {
        return m_FactoryConfiguration ;
    }    
    
	public String getBuildVersion()
	{
		return m_buildVersion;
	}

	public void setBuildVersion(String string)
	{
		m_buildVersion = string;
		
		// break down the version number into its parts
		StringTokenizer theTokenizer = 
			new StringTokenizer( string, "." ) ;
			
		try {
			m_ComponentVersion.setMajorNumber(theTokenizer.nextToken( )) ;
			m_ComponentVersion.setMinorNumber(theTokenizer.nextToken( )) ;
			m_ComponentVersion.setMaintenanceNumber(theTokenizer.nextToken( )) ;
			m_ComponentVersion.setBuildNumber(theTokenizer.nextToken( )) ;
		} 
		catch (Exception theError) {
			// With fewer than four pieces a nextToken call throws and lands here. For "2.1", major
			// and minor become 2 and 1, and maintenance and build keep their earlier values.
			// Pieces past the fourth are ignored.
			Log.logWarning( this, theError ) ;				
		}
	 		  
	}
	
	public String getBuildDate()
	{
		return m_buildDate;
	}

	public void setBuildDate(String string)
	{
		m_buildDate = string;
		// The date goes into both the raw field and the version object, so both toString outputs
		// show it.
		m_ComponentVersion.setDate(string);
	}
	
	public void setIsEssentialComponent(String isEssentialConfig) {
		
		
		// Boolean.valueOf yields true only for "true" in any letter case; null, "yes" or "1" all
		// give false.
		myConfigIsEssentialComponentConfig = Boolean.valueOf(isEssentialConfig).booleanValue();
		
	}
	
	public boolean isEssentialComponent() {
		
		return myConfigIsEssentialComponentConfig;
	}
	    
    public String toString() {
        String aNewLine = System.getProperty("line.separator");
        StringBuffer strOut = new StringBuffer();
        strOut.append(aNewLine);
        strOut.append(aNewLine);
        strOut.append("Component Name: "); 
        strOut.append( getImplementationReference()); 
        strOut.append(aNewLine); 
        strOut.append("ID :"); 
        strOut.append( getId()); 
        strOut.append(aNewLine);           
        strOut.append("Description: "); 
        strOut.append( getDescription()); 
        strOut.append(aNewLine);                  
        strOut.append("Build Version: "); 
        strOut.append( getBuildVersion()); 
        strOut.append(aNewLine);                  
        strOut.append("Build Date: "); 
        strOut.append( getBuildDate()); 
        strOut.append(aNewLine);                  
        strOut.append("Component Version :");
        // Appends the version's own text: major.minor.maintenance.build, then two spaces and the
        // date.
        strOut.append( getComponentVersion());
        strOut.append(aNewLine);             
        strOut.append( "--------------START PROPERTIES ----------------");
        strOut.append(aNewLine);           
        // Properties come out in Hashtable enumeration order, not in the order they were added.
        Enumeration theKeys = getPropertyKeys();
        if (theKeys != null){
        while(theKeys.hasMoreElements())
        {           
        		String o = (String) theKeys.nextElement();        
                strOut.append(o + "=" + getPropertyValue(o));
        		strOut.append(aNewLine);  
        	
        }
        }
        strOut.append( "--------------END PROPERTIES ----------------");
        strOut.append(aNewLine);                  
        return strOut.toString(); 
       
    }
}

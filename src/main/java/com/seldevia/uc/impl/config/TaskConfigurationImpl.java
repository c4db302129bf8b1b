/*
 * Describes a task by adding links to a context configuration and a result configuration alongside
 * the inherited factory link. Its toString nests the base text first, then each linked
 * configuration's own text under its heading, or a placeholder when the link is unset.
 */
package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IContextConfig;
import com.seldevia.uc.framework.config.IResultConfig;
import com.seldevia.uc.framework.config.ITaskConfig;

public class TaskConfigurationImpl extends BaseConfigurationImpl
    implements ITaskConfig {
    
	
	private IContextConfig m_ContextConfiguration ;
      
    private IResultConfig m_ResultConfiguration ;
    

	
	public void setContextConfiguration( 
	    IContextConfig contextConfiguration ) 
    {    
        m_ContextConfiguration = contextConfiguration ;
    }
	

    public void setResultConfiguration( 
        IResultConfig resultConfiguration ) 
    {    
        m_ResultConfiguration = resultConfiguration ;
    }
    
    public IResultConfig getResultConfiguration() 
    {
        return m_ResultConfiguration ;
    }    
    
    public IContextConfig getContextConfiguration()
    {
        return m_ContextConfiguration ;
    }
    
     public String toString() {
        String aNewLine = System.getProperty("line.separator");
        StringBuffer strOut = new StringBuffer();
        // No line break follows this heading because the base text already opens with two line
        // separators.
        strOut.append("TASK CONFIGURATION"); 
        strOut.append(super.toString());
        strOut.append("TASK CONTEXT CONFIGURATION"); 
        strOut.append(aNewLine);           
        // Each link prints through its own toString, so a linked configuration from this package
        // brings its full field and property block. Only a null link gets the placeholder.
        if (this.getContextConfiguration() != null){
			strOut.append(this.getContextConfiguration().toString());
        } else {
        	strOut.append("NO CONTEXT CONFIGURATION");
        }       
        strOut.append(aNewLine);
        strOut.append("TASK FACTORY CONFIGURATION");                  
        strOut.append(aNewLine);  
   
        // The factory link is the one inherited from the base class, set through
        // setFactoryConfiguration.
        if (this.getFactoryConfiguration() != null){     
		        strOut.append(this.getFactoryConfiguration().toString());
        } else {
        	strOut.append("NO FACTORY CONFIGURATION");
		}	 
		strOut.append(aNewLine);	                
		strOut.append("TASK RESULT CONFIGURATION"); 
		strOut.append(aNewLine);           
		if (this.getResultConfiguration() != null){
			strOut.append(this.getResultConfiguration().toString());
		} else {
			strOut.append("NO RESULT CONFIGURATION");
		}        
		strOut.append(aNewLine);                
        return strOut.toString(); 
       
    }
}

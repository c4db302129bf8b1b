package com.seldevia.uc.impl.config;

import com.seldevia.uc.framework.config.IComponentVersion;

import java.io.Serializable;

public class ComponentVersionImpl
    implements IComponentVersion, Serializable {
    
    private String myMajorNumber = "1" ;
    
    private String myMinorNumber = "0" ;
    
    private String myMaintenanceNumber = "0" ;
    
    private String myBuildNumber = "0" ;
    
    private String myDate = "Unknown" ;
    
    /**
     * Returns the myMaintenanceNumber.
     * @return String
     */
    public String getMaintenanceNumber() {
        return myMaintenanceNumber;
    }

    /**
     * Returns the myMajorNumber.
     * @return String
     */
    public String getMajorNumber() {
        return myMajorNumber;
    }

    /**
     * Returns the myMinorNumber.
     * @return String
     */
    public String getMinorNumber() {
        return myMinorNumber;
    }

    /**
     * Sets the myMaintenanceNumber.
     * @param myMaintenanceNumber The myMaintenanceNumber to set
     */
    public void setMaintenanceNumber(String myMaintenanceNumber) {
        this.myMaintenanceNumber = myMaintenanceNumber;
    }

    /**
     * Sets the myMajorNumber.
     * @param myMajorNumber The myMajorNumber to set
     */
    public void setMajorNumber(String myMajorNumber) {
        this.myMajorNumber = myMajorNumber;
    }

    /**
     * Sets the myMinorNumber.
     * @param myMinorNumber The myMinorNumber to set
     */
    public void setMinorNumber(String myMinorNumber) {
        this.myMinorNumber = myMinorNumber;
    }

    /**
     * Returns the myBuildNumber.
     * @return String
     */
    public String getBuildNumber() {
        return myBuildNumber;
    }

    /**
     * Sets the myBuildNumber.
     * @param myBuildNumber The myBuildNumber to set
     */
    public void setBuildNumber(String myBuildNumber) {
        this.myBuildNumber = myBuildNumber;
    }

    /**
     * Returns the myDate.
     * @return String
     */
    public String getDate() {
        return myDate;
    }

    /**
     * Sets the myDate.
     * @param myDate The myDate to set
     */
    public void setDate(String myDate) {
        this.myDate = myDate;
    }
    
    public String toString() {
		
        StringBuffer theBuffer = new StringBuffer() ;
		
		theBuffer.append(getMajorNumber()) ;
		theBuffer.append(".") ;
		theBuffer.append(getMinorNumber()) ;
		theBuffer.append(".") ;
		theBuffer.append(getMaintenanceNumber()) ;
		theBuffer.append(".") ;		
		theBuffer.append(getBuildNumber()) ;			
        theBuffer.append("  ") ;
		theBuffer.append(getDate()) ;
		
		return theBuffer.toString() ;
	}
}

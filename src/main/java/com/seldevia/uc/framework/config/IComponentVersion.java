package com.seldevia.uc.framework.config;

/**
 * This interface represents the version for a component configuration object.
 */
public interface IComponentVersion
{

    /**
     * Every version part is a String, so parse it before comparing numerically.
     */
    String getMajorNumber();

    String getMinorNumber();

    String getMaintenanceNumber();

    String getBuildNumber();

    String getDate();

}

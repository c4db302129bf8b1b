package com.seldevia.uc.impl.components.services.logging;

/**
 * A Classname filter for the SimpleFileLoggingService.
 * If the Classname is accepted, then the log entry is added to the log.
 * If rejected, then the entry is ignored.
 */
public interface IClassnameFilter {
    /**
     * Accept or reject this classname.
     *
     * @param theClassname The classname to process for acceptance.
     * @return true if the classname is to be added to the log, false otherwise.
     */
    boolean accept(String theClassname);
}

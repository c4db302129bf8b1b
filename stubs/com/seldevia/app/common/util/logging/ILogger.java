/*
 * Stand-in for the maker's common library (com.seldevia.app.common), which no registry serves.
 * Written from its callers in this project: only the members they call.
 */
package com.seldevia.app.common.util.logging;

import java.io.IOException;

/**
 * A destination for log messages.
 */
public interface ILogger
{
    void write( Object theSource, Object theMessage, int theSeverity ) throws IOException;
}

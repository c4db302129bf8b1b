package com.seldevia.uc.framework.components.services.logging;

import com.seldevia.app.common.util.logging.ILogger;
import com.seldevia.uc.framework.components.services.IService;

/**
 * This interface represents a logging service, combining the service life
 * cycle with the logger operations.
 */
public interface ILogService extends IService, ILogger
{

}

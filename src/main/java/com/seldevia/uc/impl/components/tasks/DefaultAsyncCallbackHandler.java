package com.seldevia.uc.impl.components.tasks;

import com.seldevia.uc.framework.components.task.ITaskResult;

/**
 * <p>
 * Data Abstraction Base Class.
 * </p>
 *
 * <p>
 * This Callback handler is for any Asynchronous calls that need a call back.
 * </p>
 */
class DefaultAsyncCallbackHandler extends BaseAsyncCallbackHandler
{
  /**
   * Default constructor.
   */
  public DefaultAsyncCallbackHandler( )
  {
    //Do nothing
  }

  /**
   * These are the default call back implementations, derived classes can
   * handle the call back information in a different manner.
   *
   * @see com.seldevia.uc.impl.components.tasks.BaseAsyncCallbackHandler#handleResultImpl(com.seldevia.uc.framework.components.task.ITaskResult)
   */
  public void handleResultImpl(ITaskResult theResult) {
      // do nothing...
  }

  /**
   * These are the default call back implementations, derived classes can
   * handle the call back information in a different manner.
   *
   * @see com.seldevia.uc.impl.components.tasks.BaseAsyncCallbackHandler#handleErrorImpl(java.lang.Exception)
   */
  public void handleErrorImpl(Exception theException) {
      // do nothing...
  }
}

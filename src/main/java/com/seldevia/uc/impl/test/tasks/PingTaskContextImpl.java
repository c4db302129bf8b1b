/*
 * Declares nothing of its own; all context behavior comes from BaseTaskContextImpl.
 */
package com.seldevia.uc.impl.test.tasks;

import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.impl.components.tasks.BaseTaskContextImpl;

public class PingTaskContextImpl
    extends BaseTaskContextImpl
    implements ITaskContext
{

}

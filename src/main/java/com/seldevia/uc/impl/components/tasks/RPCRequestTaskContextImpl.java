package com.seldevia.uc.impl.components.tasks;

/**
 * <p>
 * Data Abstraction Base Class.
 * </p>
 *
 * <p>
 * This class contains the properties and methods for an object that represents the context of an ITask
 * that is destined for remote processing.
 * </p>
 */
public class RPCRequestTaskContextImpl extends BaseTaskContextImpl
{
}

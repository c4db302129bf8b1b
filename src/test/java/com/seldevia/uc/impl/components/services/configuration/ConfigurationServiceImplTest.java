/*
 * Starts a ConfigurationServiceImpl on its own, without the kernel, after TestKernel.configure has
 * set the config folders. It then checks what the service read: the PingTask configuration with
 * its factory, context and result classes, and the RPCService port taken from the override. It
 * also reads a KernelService property and checks that task, service and generic lookups return
 * different tables.
 */
package com.seldevia.uc.impl.components.services.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.uc.framework.config.IServiceConfig;
import com.seldevia.uc.framework.config.ITaskConfig;
import com.seldevia.uc.impl.TestKernel;

import org.junit.Test;

public class ConfigurationServiceImplTest
{
    @Test
    public void loadsEveryFileUnderTheConfigFoldersWithLaterFoldersWinning()
        throws Exception
    {
        // configure returns the port it wrote into the override, which the RPCService check below
        // compares against.
        int thePort = TestKernel.configure();
        ConfigurationServiceImpl theService = new ConfigurationServiceImpl();
        theService.start();

        ITaskConfig thePing = theService.getTaskConfig( "PingTask" );
        assertEquals( "com.seldevia.uc.impl.test.tasks.PingTaskImpl", thePing.getImplementationReference() );
        assertEquals( "DataRequest", thePing.getPropertyValue( "TaskParameter1" ) );
        assertEquals( "1.0.0.0  2026-08-01", thePing.getComponentVersion().toString() );
        assertEquals( "com.seldevia.uc.impl.components.tasks.BaseTaskFactoryImpl",
            thePing.getFactoryConfiguration().getImplementationReference() );
        assertEquals( "com.seldevia.uc.impl.test.tasks.PingTaskContextImpl",
            thePing.getContextConfiguration().getImplementationReference() );
        assertEquals( "com.seldevia.uc.impl.components.tasks.BaseTaskResultImpl",
            thePing.getResultConfiguration().getImplementationReference() );

        // The override folder replaces the shipped RPCService configuration.
        IServiceConfig theRpc = theService.getServiceConfig( "RPCService" );
        assertEquals( String.valueOf( thePort ), theRpc.getPropertyValue( "ListeningPort" ) );
        assertTrue( theRpc.isEssentialComponent() );

        // The generic getConfig lookup reaches the KernelService entry, while it returns null for
        // the task id PingTask below.
        assertEquals( "com.seldevia.uc.impl.components.tasks.BaseTaskFactoryImpl",
            theService.getConfig( "KernelService" ).getPropertyValue( "DefaultTaskFactory" ) );
        // Each kind of configuration is kept in its own table.
        assertNull( theService.getConfig( "PingTask" ) );
        // A service name gives null from the task table.
        assertNull( theService.getTaskConfig( "RPCService" ) );
    }
}

/*
 * Runs against the started test kernel. The tests cover component creation by id, a kernel start
 * with a configuration class name that cannot be loaded, and how UCF.getUcfRoot resolves a
 * relative config folder with an empty root. The last two tests change global system properties
 * and restore them in finally blocks, so later tests in the JVM see the test kernel's values
 * again.
 */
package com.seldevia.uc.impl.components.services.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.uc.framework.components.IComponent;
import com.seldevia.uc.impl.TestKernel;
import com.seldevia.uc.impl.UCF;
import com.seldevia.uc.impl.components.BaseComponentFactoryImpl;
import com.seldevia.uc.impl.components.services.logging.SimpleLogfileClassnameFilter;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class KernelTest
{
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    @Test
    public void createComponentBuildsConfiguredComponentsOnly()
    {
        IComponent theComponent = Kernel.createComponent( "LogfileClassnameFilter" );
        assertTrue( String.valueOf( theComponent ), theComponent instanceof SimpleLogfileClassnameFilter );
        // The returned filter carries its configuration: it accepts KeptClass and refuses
        // OtherClass.
        assertTrue( ( (SimpleLogfileClassnameFilter) theComponent ).accept( "KeptClass" ) );
        assertFalse( ( (SimpleLogfileClassnameFilter) theComponent ).accept( "OtherClass" ) );

        assertNull( Kernel.createComponent( "NoSuchComponent" ) );
        // PingTask is a task id, and the component factory returns null for it.
        assertNull( new BaseComponentFactoryImpl().createById( "PingTask" ) );
    }

    @Test
    public void aKernelWithoutItsConfigClassFailsToStart()
    {
        String theClass = System.getProperty( "CONFIG_IMPL_CLASS" );
        // A class name that cannot be loaded, so start must fail with a RuntimeException.
        System.setProperty( "CONFIG_IMPL_CLASS", "NoSuchConfigService" );
        try
        {
            new KernelServiceImpl().start();
            fail( "the kernel started" );
        }
        catch ( RuntimeException theExpected )
        {
        }
        finally
        {
            System.setProperty( "CONFIG_IMPL_CLASS", theClass );
        }
    }

    @Test
    public void aRelativeConfigFolderWithoutARootIsRootedInTheWorkingDirectory()
    {
        String theConfig = System.getProperty( "UCF_CONFIG_DIR" );
        String theRoot = System.getProperty( "UCF_ROOT_DIR" );
        System.setProperty( "UCF_CONFIG_DIR", "config" );
        // With config given as a relative folder and UCF_ROOT_DIR empty, the root must be the
        // working directory.
        System.setProperty( "UCF_ROOT_DIR", "" );
        try
        {
            assertEquals( new File( "" ).getAbsoluteFile(), UCF.getUcfRoot() );
        }
        finally
        {
            System.setProperty( "UCF_CONFIG_DIR", theConfig );
            System.setProperty( "UCF_ROOT_DIR", theRoot );
        }
    }
}

/*
 * Exercises the registry of the started kernel, both locally and through localhost, along with
 * LockableFile locking. Persistent entries are written to ucf.reg under the test root and survive
 * a RegistryService restart; transient ones are lost. One lock test checks that a second holder
 * retries at its set sleep time and then gives up. The other starts eight threads at once, twenty
 * times over, and expects exactly one lock each round.
 */
package com.seldevia.uc.impl.components.services.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevia.uc.impl.TestKernel;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.util.LockableFile;

import java.io.File;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegistryServiceTest
{
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    @Test
    public void persistentEntriesSurviveARestartTransientOnesDoNot() throws Exception
    {
        RegistryService.addEntry( "reg.persistent", true, "p" );
        RegistryService.addEntry( "reg.transient", false, "t" );
        assertTrue( RegistryService.isPersistent( "reg.persistent" ) );
        assertFalse( RegistryService.isPersistent( "reg.transient" ) );
        assertTrue( Collections.list( RegistryService.getKeys() ).contains( "reg.transient" ) );
        // Adding the persistent entry has already created the registry file under the test root.
        assertTrue( new File( TestKernel.ROOT, "ucf.reg" ).exists() );

        // The restart goes through the kernel's service object. Afterwards the persistent value is
        // back and the transient one is gone.
        Kernel.getService( "RegistryService" ).restart();
        assertEquals( "p", RegistryService.getEntry( "reg.persistent" ) );
        assertNull( RegistryService.getEntry( "reg.transient" ) );

        RegistryService.removeEntry( "reg.persistent" );
        assertNull( RegistryService.getEntry( "reg.persistent" ) );
        // getEntries no longer lists the removed key either.
        assertFalse( RegistryService.getEntries().toString().contains( "reg.persistent" ) );
    }

    @Test
    public void remoteCallsGoThroughTheirTasks() throws Exception
    {
        // The host argument sends each call to the kernel's own listener instead of the local
        // registry.
        RegistryService.addEntry( "localhost", "reg.remote", true, "r" );
        assertEquals( "r", RegistryService.getEntry( "localhost", "reg.remote" ) );
        Vector theEntries = RegistryService.getEntries( "localhost" );
        // Remote entries come back as key:persistent:value strings.
        assertTrue( theEntries.toString(), theEntries.toString().contains( "reg.remote:true:r" ) );

        RegistryService.removeEntry( "localhost", "reg.remote" );
        assertNull( RegistryService.getEntry( "localhost", "reg.remote" ) );
    }

    @Test
    public void aSecondLockOnALockedFileWaitsAndFails() throws Exception
    {
        String thePath = new File( TestKernel.ROOT, "locked" ).getPath();
        LockableFile theFirst = new LockableFile( this, thePath );
        LockableFile theSecond = new LockableFile( this, thePath );
        // Three attempts 100 ms apart, so the failed lock takes at least 300 ms.
        theSecond.setSleepTime( 100 );
        theSecond.setLockAttemptLimit( 3 );
        assertTrue( theFirst.lock() );

        long theStart = System.currentTimeMillis();
        assertFalse( theSecond.lock() );
        assertTrue( System.currentTimeMillis() - theStart >= 300 );

        theFirst.unlock();
        // Once the first holder unlocks, the second can take the lock.
        assertTrue( theSecond.lock() );
        theSecond.unlock();
    }

    @Test
    public void ofCallersLockingAtOnceOnlyOneGetsTheLock() throws Exception
    {
        for ( int theRound = 0; theRound < 20; theRound++ )
        {
            // A fresh path each round, because the round's winner never unlocks.
            final String thePath = new File( TestKernel.ROOT, "raced" + theRound ).getPath();
            final CountDownLatch theStart = new CountDownLatch( 1 );
            final AtomicInteger theHolders = new AtomicInteger();
            Thread[] theThreads = new Thread[8];
            for ( int i = 0; i < theThreads.length; i++ )
            {
                theThreads[i] = new Thread()
                {
                    public void run()
                    {
                        // Each thread builds its own LockableFile for the shared path and passes
                        // itself as the owner.
                        LockableFile theFile = new LockableFile( this, thePath );
                        theFile.setLockAttemptLimit( 0 );
                        try
                        {
                            // All eight wait on the latch so their lock calls start as close
                            // together as possible; an interrupt just lets the thread try at once.
                            theStart.await();
                        }
                        catch ( InterruptedException theError )
                        {
                        }
                        // The winner never unlocks, so the count stays at one only if every other
                        // thread's lock returns false.
                        if ( theFile.lock() )
                            theHolders.incrementAndGet();
                    }
                };
                theThreads[i].start();
            }
            theStart.countDown();
            for ( int i = 0; i < theThreads.length; i++ )
                theThreads[i].join();
            // Exactly one of the eight threads may hold the lock in each round.
            assertEquals( 1, theHolders.get() );
        }
    }
}

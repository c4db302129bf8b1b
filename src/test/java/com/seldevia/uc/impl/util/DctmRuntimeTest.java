/*
 * Runs shell scripts written under the test root through DctmRuntime. The first must return before
 * its script ends. The second fills standard error before writing standard output and has a
 * 30-second timeout, so a run that hangs fails instead of blocking.
 */
package com.seldevia.uc.impl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.uc.impl.TestKernel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DctmRuntimeTest
{
    @Test
    public void anAsynchronousCommandRunsToItsEnd() throws Exception
    {
        File theDir = new File( TestKernel.ROOT, "runtime" );
        theDir.mkdirs();
        File theDone = new File( theDir, "done.txt" );
        theDone.delete();
        File theScript = new File( theDir, "late.sh" );
        Files.writeString( theScript.toPath(), "#!/bin/sh\nsleep 1\ntouch " + theDone + "\n" );
        theScript.setExecutable( true );

        // The asynchronous run returns 0 at once; the script sleeps for a second, so done.txt
        // cannot exist yet.
        assertEquals( 0, new DctmRuntime().runCommand( theScript.getPath(), true ) );
        assertFalse( theDone.exists() );
        // Waits up to ten seconds, in 100 ms steps, for the script to finish.
        for ( int i = 0; i < 100 && !theDone.exists(); i++ )
            Thread.sleep( 100 );
        assertTrue( theDone.exists() );
    }

    @Test( timeout = 30000 )
    public void aCommandThatFillsItsErrorOutputFirstRunsToItsEnd() throws Exception
    {
        File theDir = new File( TestKernel.ROOT, "runtime" );
        theDir.mkdirs();
        File theScript = new File( theDir, "noisy.sh" );
        // 200000 x characters go to standard error before anything reaches standard output.
        Files.writeString( theScript.toPath(), "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' x >&2\necho out\n" );
        theScript.setExecutable( true );

        DctmRuntime theRuntime = new DctmRuntime();
        assertEquals( 0, theRuntime.runCommand( theScript.getPath() ) );
        assertEquals( "out", theRuntime.getStdOutput() );
        // Both streams are collected in full: the whole error text, and the one output line
        // without its newline.
        assertEquals( 200000, theRuntime.getStdError().length() );
    }
}

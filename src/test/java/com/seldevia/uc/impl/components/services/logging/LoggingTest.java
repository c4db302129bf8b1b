/*
 * Checks the logging side of the started kernel in three tests. The first sets and reads the
 * severity level through DynamicLogChangesTest. The second checks size-based rollover of a file
 * log built directly, and the third checks the class name filter of FilteredLoggingService. The
 * level test restores the previous level in finally, because Log's level is shared by the whole
 * JVM.
 */
package com.seldevia.uc.impl.components.services.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.services.logging.ILogService;
import com.seldevia.uc.impl.TestKernel;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.test.DynamicLogChangesTest;
import com.seldevia.uc.impl.test.tasks.PingTaskImpl;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoggingTest
{
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    @Test
    public void setLoggingLevelTaskSetsAndReadsTheLevel()
    {
        DynamicLogChangesTest theFlow = new DynamicLogChangesTest( "level" );
        int theLevel = Log.getSeverityLevel();
        try
        {
            theFlow.setSeverity( 7 );
            assertEquals( 7, Log.getSeverityLevel() );
            assertEquals( 7, theFlow.getSeverity() );
        }
        finally
        {
            theFlow.setSeverity( theLevel );
        }
    }

    @Test
    public void aFileOverItsSizeLimitRollsOver() throws Exception
    {
        File theDir = new File( TestKernel.ROOT, "rollover" );
        theDir.mkdirs();
        File theFile = new File( theDir, "roll.log" );
        PrintStream theErr = System.err;
        // A 400-byte limit. Each message is over 60 characters before its prefix, so six writes
        // pass the limit and force a rollover.
        SimpleFileLoggingServiceImpl theLog = new SimpleFileLoggingServiceImpl( theFile.getPath(), "roll", true, 400 );
        // Writes messages 0 to 5. After the rollover the current file holds message 5 but not
        // message 0.
        for ( int i = 0; i < 6; i++ )
            theLog.write( null, "message " + i + " " + "x".repeat( 60 ), 6 );
        theLog.stop();
        // The same System.err object must be in place once stop returns.
        assertSame( "System.err is given back", theErr, System.err );

        String[] theFiles = theDir.list();
        // Exactly two files, the current roll.log and one renamed file ending in _roll.log, so
        // exactly one rollover took place.
        assertEquals( 2, theFiles.length );
        assertTrue( theFiles[0].endsWith( "_roll.log" ) || theFiles[1].endsWith( "_roll.log" ) );
        String theCurrent = Files.readString( theFile.toPath() );
        assertTrue( theCurrent, theCurrent.contains( "message 5" ) && !theCurrent.contains( "message 0" ) );
    }

    @Test
    public void aClassnameFilterKeepsOnlyMatchingClasses() throws Exception
    {
        ILogService theLog = (ILogService) Kernel.getService( "FilteredLoggingService" );
        // The filter gets a PingTaskImpl object, the plain string KernelServiceImpl and null. Only
        // the string's entry must be left out of the file.
        theLog.write( new PingTaskImpl(), "from a ping task", 6 );
        theLog.write( "KernelServiceImpl", "from the kernel", 6 );
        theLog.write( null, "from no class", 6 );

        String theText = Files.readString( new File( TestKernel.ROOT, "logs/filtered.log" ).toPath() );
        assertTrue( theText, theText.contains( "PingTaskImpl:from a ping task" ) );
        // An entry with no class is kept.
        assertTrue( theText, theText.contains( "from no class" ) );
        assertFalse( theText, theText.contains( "from the kernel" ) );
    }
}

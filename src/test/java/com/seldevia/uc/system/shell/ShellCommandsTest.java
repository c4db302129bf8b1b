/*
 * Runs each shell command in-process with scripted input, then checks the printed text for the
 * results each command reports. Every test goes through run, which hands the typed input and the
 * command to TestKernel.capture and returns the captured text. All tests share one kernel, started
 * once before any test, so state they change (services, registry entries, a remembered host) stays
 * for later calls. Some tests restore what they change, and some assert on state left by an
 * earlier call in the same method.
 */
package com.seldevia.uc.system.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevia.uc.impl.TestKernel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each shell command run as the shell runs it, against the test kernel, which serves its own
 * remote calls.
 */
public class ShellCommandsTest
{
    /**
     * Starting the kernel once per class keeps one kernel serving the remote calls of every
     * command in every test.
     */
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    /**
     * theArgs starts with the command's own name, as in "runtask", and is passed to the command
     * unchanged; theInput holds the lines answered at its prompts, each ended by a newline.
     */
    private static String run( String theInput, final IFssShellCommand theCmd, final String... theArgs ) throws Exception
    {
        return TestKernel.capture( theInput, new TestKernel.Action()
        {
            public void run() throws Exception
            {
                theCmd.run( theArgs );
            }
        } );
    }

    @Test
    public void runtaskSendsTheGivenParameters() throws Exception
    {
        // The -p option is given twice, and both pairs must show up, so a repeated -p adds a value
        // rather than replacing the first.
        String theOut = run( "", new RunTask(), "runtask", "-t", "PingTask", "-p", "DataRequest=a", "-p", "DataRequest1=b" );
        assertTrue( theOut, theOut.contains( "DataRequest=a" ) && theOut.contains( "DataRequest1=b" ) );
    }

    @Test
    public void runtaskAsksForTheTaskAndItsParameters() throws Exception
    {
        // With no -t the command lists the tasks, and the lone empty answer ends it with
        // "Quitting...".
        String theMenu = run( "\n", new RunTask(), "runtask" );
        assertTrue( theMenu, theMenu.contains( "Available Tasks" ) && theMenu.contains( "Quitting..." ) );
        // The menu number of PingTask is read from the listing rather than fixed, so the test does
        // not depend on the order of the task list.
        Matcher theItem = Pattern.compile( "(\\d+)\\) PingTask" ).matcher( theMenu );
        assertTrue( theMenu, theItem.find() );
        String theNumber = theItem.group( 1 );

        // A value for each configured parameter, then one more parameter.
        String theOut = run( theNumber + "\nv1\nv2\ny\nExtra\nv3\nq\n", new RunTask(), "runtask" );
        assertTrue( theOut, theOut.contains( "Please enter a value for DataRequest1" ) );
        // Only the prefix "v" is checked for the two configured parameters, so the test does not
        // fix which of v1 and v2 goes to which.
        assertTrue( theOut, theOut.contains( "Extra=v3" ) && theOut.contains( "DataRequest=v" ) && theOut.contains( "DataRequest1=v" ) );
    }

    @Test
    public void anUnresolvedHostIsAskedForAndRemembered() throws Exception
    {
        // A name under the reserved .invalid domain never resolves, which forces the prompt for a
        // remote server.
        String[] theArgs = { "runtask", "-r", "no.such.host.invalid", "-t", "PingTask", "-p", "DataRequest=a" };
        String theOut = run( "localhost\n", new RunTask(), theArgs );
        assertTrue( theOut, theOut.contains( "Enter remote server" ) && theOut.contains( "DataRequest=a" ) );

        // A new RunTask now offers [localhost], so the host answered in the first run is kept
        // beyond that command object; an empty answer takes it.
        theOut = run( "\n", new RunTask(), theArgs );
        assertTrue( theOut, theOut.contains( "Enter remote server [localhost]" ) && theOut.contains( "DataRequest=a" ) );

        // Answering q at the host prompt ends the command before the parameters are sent.
        theOut = run( "q\n", new RunTask(), theArgs );
        assertTrue( theOut, theOut.contains( "Quitting..." ) && !theOut.contains( "DataRequest=a" ) );
    }

    @Test
    public void viewtaskShowsTheTaskWithItsFactoryResultAndContext() throws Exception
    {
        String theOut = run( "", new ViewTask(), "viewtask", "-t", "PingTask" );
        assertTrue( theOut, theOut.contains( "Task Name : PingTask" ) );
        assertTrue( theOut, theOut.contains( "TaskParameter1 = DataRequest" ) );
        assertTrue( theOut, theOut.contains( "Implementation Class : com.seldevia.uc.impl.components.tasks.BaseTaskFactoryImpl" ) );
        assertTrue( theOut, theOut.contains( "Implementation Class : com.seldevia.uc.impl.components.tasks.BaseTaskResultImpl" ) );
        assertTrue( theOut, theOut.contains( "Implementation Class : com.seldevia.uc.impl.test.tasks.PingTaskContextImpl" ) );
    }

    @Test
    public void svcadminStopsAndStartsAService() throws Exception
    {
        // The test starts LoggingService again at the end, because the kernel and its services are
        // shared with the other tests.
        String theList = run( "", new SvcAdmin(), "svcadmin", "-list" );
        assertTrue( theList, theList.contains( "LoggingService (running)" ) );

        String theOut = run( "", new SvcAdmin(), "svcadmin", "-s", "LoggingService", "-stop" );
        assertTrue( theOut, theOut.contains( "Service LoggingService successfully stopped" ) );
        theList = run( "", new SvcAdmin(), "svcadmin", "-list" );
        assertTrue( theList, theList.contains( "LoggingService (not running)" ) );

        theOut = run( "", new SvcAdmin(), "svcadmin", "-s", "LoggingService", "-start" );
        assertTrue( theOut, theOut.contains( "Service LoggingService successfully started" ) );
        theList = run( "", new SvcAdmin(), "svcadmin", "-list" );
        assertTrue( theList, theList.contains( "LoggingService (running)" ) );
    }

    @Test
    public void viewsvcShowsAServiceConfiguration() throws Exception
    {
        String theOut = run( "", new ViewService(), "viewsvc", "-s", "RPCService" );
        assertTrue( theOut, theOut.contains( "Currently Running? : true" ) );
        // The expected port is whatever TestKernel.configure() returns, so no port number is
        // written into the test.
        assertTrue( theOut, theOut.contains( "ListeningPort = " + TestKernel.configure() ) );
    }

    @Test
    public void regeditAddsListsReplacesAndRemovesEntries() throws Exception
    {
        // In the listing a persistent entry is marked by "*" after its key, as with shell.key and
        // LocalAddr here.
        run( "", new RegEdit(), "regedit", "-add", "-key", "shell.key", "-value", "v1", "-persistent" );
        String theList = run( "", new RegEdit(), "regedit", "-list" );
        assertTrue( theList, theList.contains( "shell.key* : v1" ) && theList.contains( "LocalAddr*" ) );

        String theOut = run( "", new RegEdit(), "regedit", "-replace", "-key", "shell.key", "-value", "v2" );
        assertTrue( theOut, theOut.contains( "Item shell.key successfully  replaced." ) );
        // The interactive run first lists shell.key as v2 with no mark, since -replace was given
        // without -persistent, and after these answers lists it as v3 with the mark.
        theOut = run( "3\nshell.key\nv3\ny\n\n", new RegEdit(), "regedit" );
        assertTrue( theOut, theOut.contains( "shell.key : v2" ) && theOut.contains( "shell.key* : v3" ) );

        run( "", new RegEdit(), "regedit", "-remove", "-key", "shell.key" );
        theList = run( "", new RegEdit(), "regedit", "-list" );
        assertFalse( theList, theList.contains( "shell.key" ) );
    }

    @Test
    public void deployCopiesAndUnpacksOntoTheServer() throws Exception
    {
        File theDir = new File( TestKernel.ROOT, "deploy" );
        File theZip = new File( TestKernel.ROOT, "content.zip" );
        // The stream is closed by the try block before deploy runs, so the archive is complete on
        // disk.
        try ( ZipOutputStream theStream = new ZipOutputStream( new FileOutputStream( theZip ) ) )
        {
            theStream.putNextEntry( new ZipEntry( "sub/inside.txt" ) );
            theStream.write( "zipped".getBytes() );
        }
        String theOut = run( "", new Deploy(), "deploy", "-f", theZip.getPath(), "-d", theDir.getPath(), "-c" );

        assertTrue( theOut, theOut.contains( "Deployment successful" ) );
        assertTrue( new File( theDir, "content.zip" ).exists() );
        assertEquals( "zipped", Files.readString( new File( theDir, "sub/inside.txt" ).toPath() ) );
        // The unpacked archive is closed again.
        String theCopy = new File( theDir, "content.zip" ).getCanonicalPath();
        // On Linux, /proc/self/fd holds one link per open descriptor of this process, and each
        // link resolves to the open file; a match with the copied archive would mean it is still
        // open.
        File[] theOpenFiles = new File( "/proc/self/fd" ).listFiles();
        for ( int i = 0; i < theOpenFiles.length; i++ )
            assertFalse( theCopy.equals( theOpenFiles[i].getCanonicalPath() ) );

        // A plain XML file is not an archive, so the same deploy must report failure.
        theOut = run( "", new Deploy(), "deploy", "-f", new File( TestKernel.CONFIG, "KernelService.xml" ).getPath(), "-d", theDir.getPath(), "-c" );
        assertTrue( theOut, theOut.contains( "Deployment failed" ) );
    }
}

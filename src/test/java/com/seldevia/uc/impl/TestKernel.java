/*
 * Shared setup for the tests. configure runs once per JVM: it wipes the test root, picks a free
 * port, writes an RPCService override with that port and sets the system properties the kernel
 * reads; start adds logging and UCF.start on top, also once. capture swaps System.in and
 * System.out around a program run inside this JVM. spawn and runClient start programs in new JVMs
 * that get the same settings on their command lines. Every test in one JVM shares the started
 * kernel and everything under ROOT.
 */
package com.seldevia.uc.impl;

import com.seldevia.app.common.util.logging.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The one kernel of the test JVM, started from the shipped config/ with its RPC port moved to a
 * free one by an APP_CONFIG_DIRS override, and the helpers that drive programs as a user would.
 */
public class TestKernel
{
    /**
     * Resolved against the working directory once, so every test and every spawned JVM gets the
     * same absolute paths.
     */
    public static final File ROOT = new File( "target/test-root" ).getAbsoluteFile();
    public static final File CONFIG = new File( "config" ).getAbsoluteFile();
    public static final File TEST_CONFIG = new File( "src/test/resources/config" ).getAbsoluteFile();

    /**
     * Zero until configure runs, which makes it the once-only flag for configure.
     */
    private static int ourPort;
    private static boolean ourKernelIsStarted;

    public static synchronized int configure() throws IOException
    {
        // Only the first call wipes ROOT and picks a port; later calls, including those from
        // start, return the same port.
        if ( ourPort == 0 )
        {
            deleteTree( ROOT );
            ourPort = freePort();
            File theOverride = writePortOverride( new File( ROOT, "override" ), ourPort );
            System.setProperty( "UCF_CONFIG_DIR", CONFIG.getPath() );
            // The override folder and the test resources are joined by File.pathSeparator into one
            // property value.
            System.setProperty( "APP_CONFIG_DIRS", theOverride.getPath() + File.pathSeparator + TEST_CONFIG.getPath() );
            System.setProperty( "UCF_ROOT_DIR", ROOT.getPath() );
            System.setProperty( "CONFIG_IMPL_CLASS", "com.seldevia.uc.impl.components.services.configuration.ConfigurationServiceImpl" );
            System.setProperty( "KERNEL_IMPL_CLASS", "com.seldevia.uc.impl.components.services.kernel.KernelServiceImpl" );
        }
        return ourPort;
    }

    public static synchronized void start() throws Exception
    {
        // configure runs first so the properties are set before UCF.start reads them.
        configure();
        if ( !ourKernelIsStarted )
        {
            Log.init( UCF.createStartupLog( "UCFTest.log", "test", true ) );
            UCF.start( new String[0] );
            // Set only after start returns, so if start throws, the next caller tries again.
            ourKernelIsStarted = true;
        }
    }

    public static int freePort() throws IOException
    {
        // Port 0 lets the operating system pick a free port. The socket is closed before
        // returning, so another program can still take the port before it is used.
        try ( ServerSocket theSocket = new ServerSocket( 0 ) )
        {
            return theSocket.getLocalPort();
        }
    }

    /**
     * Writes the shipped RPCService configuration with another ListeningPort into theDir.
     */
    public static File writePortOverride( File theDir, int thePort ) throws IOException
    {
        // Only the exact ListeningPort attribute text of the shipped file is replaced; if the file
        // spells it differently, the copy keeps the shipped port.
        theDir.mkdirs();
        String theXml = Files.readString( new File( CONFIG, "services/RPCService.xml" ).toPath() );
        Files.writeString( new File( theDir, "RPCService.xml" ).toPath(),
            theXml.replace( "Name=\"ListeningPort\" Value=\"9190\"", "Name=\"ListeningPort\" Value=\"" + thePort + "\"" ) );
        return theDir;
    }

    public static void deleteTree( File theFile )
    {
        // listFiles returns null for a plain file or a missing path, so the loop is skipped and
        // delete runs directly; a failed delete is ignored.
        File[] theChildren = theFile.listFiles();
        for ( int i = 0; theChildren != null && i < theChildren.length; i++ )
            deleteTree( theChildren[i] );
        theFile.delete();
    }

    /**
     * Lets capture run code that throws checked exceptions, which Runnable cannot.
     */
    public interface Action
    {
        void run() throws Exception;
    }

    /**
     * Runs theAction with theInput typed at its prompts and returns what it printed.
     */
    public static synchronized String capture( String theInput, Action theAction ) throws Exception
    {
        // The real streams are kept so the finally block restores them even if theAction throws.
        // synchronized stops two captures from swapping the same global streams at once.
        InputStream theIn = System.in;
        PrintStream theOut = System.out;
        ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
        System.setIn( new ByteArrayInputStream( theInput.getBytes() ) );
        // Autoflush is on, so printed lines are in theBytes when toString runs.
        System.setOut( new PrintStream( theBytes, true ) );
        try
        {
            theAction.run();
        }
        finally
        {
            System.setIn( theIn );
            System.setOut( theOut );
        }
        return theBytes.toString();
    }

    /**
     * Starts a program in a JVM of its own, from the shipped config/ and theOverride, rooted at
     * theRoot, its output going to theRoot/out.txt.
     */
    public static Process spawn( File theRoot, File theOverride, boolean isListening, String theClass, String... theArgs )
        throws IOException
    {
        theRoot.mkdirs();
        // The child gets this JVM's class path and implementation class properties. If configure
        // has not run, those properties are null and are passed as the text null.
        List theCmd = new ArrayList( Arrays.asList( new String[] {
            System.getProperty( "java.home" ) + "/bin/java", "-cp", System.getProperty( "java.class.path" ),
            "-DUCF_CONFIG_DIR=" + CONFIG, "-DAPP_CONFIG_DIRS=" + theOverride, "-DUCF_ROOT_DIR=" + theRoot,
            "-DCONFIG_IMPL_CLASS=" + System.getProperty( "CONFIG_IMPL_CLASS" ),
            "-DKERNEL_IMPL_CLASS=" + System.getProperty( "KERNEL_IMPL_CLASS" ),
            "-DRPCListenerEnabled=" + isListening, theClass } ) );
        theCmd.addAll( Arrays.asList( theArgs ) );
        // Standard error is merged into standard output and appended to out.txt, so repeated
        // spawns under one root add to the same file.
        return new ProcessBuilder( theCmd ).redirectErrorStream( true )
            .redirectOutput( ProcessBuilder.Redirect.appendTo( new File( theRoot, "out.txt" ) ) ).start();
    }

    /**
     * Runs a client program to its end and returns what it printed.
     */
    public static String runClient( File theOverride, String theClass, String... theArgs ) throws Exception
    {
        File theRoot = new File( ROOT, "client" );
        // All clients share ROOT/client, so the old out.txt is deleted first and only this run's
        // output is returned.
        new File( theRoot, "out.txt" ).delete();
        // The result of waitFor is ignored: a client still running after 60 seconds has its output
        // read as far as it got.
        spawn( theRoot, theOverride, false, theClass, theArgs ).waitFor( 60, TimeUnit.SECONDS );
        return Files.readString( new File( theRoot, "out.txt" ).toPath() );
    }
}

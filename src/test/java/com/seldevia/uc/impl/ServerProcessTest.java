/*
 * Starts UCF in a separate JVM for each test, on its own free port and under its own directory in
 * the test root, then drives it with client programs through TestKernel.runClient. startServer
 * calls configure first, because spawn copies the implementation class properties that configure
 * sets. It then writes an override folder with the port and a copy of the shipped logging
 * configuration, spawns the listening server and polls its port until it accepts connections.
 * stopServer kills the process whatever the test did.
 */
package com.seldevia.uc.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A UCF server in a process of its own, driven by the client programs as a user runs them.
 */
public class ServerProcessTest
{
    private File myOverride;
    private File myRoot;
    private Process myServer;

    @Before
    public void startServer() throws Exception
    {
        TestKernel.configure();
        int thePort = TestKernel.freePort();
        myRoot = new File( TestKernel.ROOT, "server" + thePort );
        myOverride = TestKernel.writePortOverride( new File( myRoot, "override" ), thePort );
        // The logging configuration is copied into the override so the restart test can edit it
        // without touching the shipped config folder.
        Files.copy( new File( TestKernel.CONFIG, "services/LoggingService.xml" ).toPath(), new File( myOverride, "LoggingService.xml" ).toPath() );
        myServer = TestKernel.spawn( myRoot, myOverride, true, "com.seldevia.uc.impl.UCF" );
        // Up to 300 attempts 100 ms apart, about 30 seconds, until the server's RPC port accepts a
        // connection.
        for ( int i = 0; i < 300; i++ )
        {
            try ( Socket theSocket = new Socket( "localhost", thePort ) )
            {
                // Connecting is enough: the try block closes the socket and setup returns.
                return;
            }
            catch ( Exception theNotYet )
            {
                Thread.sleep( 100 );
            }
        }
    }

    @After
    public void stopServer()
    {
        myServer.destroyForcibly();
    }

    @Test
    public void shutdownUcfEndsTheServer() throws Exception
    {
        // Everything after the class name reaches ShutdownUCF as a program argument, the -D text
        // included, since spawn appends theArgs after the class.
        TestKernel.runClient( myOverride, "com.seldevia.uc.impl.ShutdownUCF", "-DUCF_LOGGING_LEVEL=12", "localhost", "1000" );
        // waitFor returns true only if the server process exits within 30 seconds.
        assertTrue( "server still running", myServer.waitFor( 30, TimeUnit.SECONDS ) );
    }

    @Test
    public void aSecondServerOnATakenPortFailsToStart() throws Exception
    {
        File theRoot = new File( myRoot, "second" );
        // The second server reuses the first one's override, so it tries to listen on the port the
        // first already holds, but it logs under its own root.
        Process theSecond = TestKernel.spawn( theRoot, myOverride, true, "com.seldevia.uc.impl.UCF" );
        assertTrue( "second server still running", theSecond.waitFor( 30, TimeUnit.SECONDS ) );
        String theLog = Files.readString( new File( theRoot, "logs/UCF.log" ).toPath() );
        assertTrue( theLog, theLog.contains( "Unable to start essential service : RPCService" ) );
        assertTrue( theLog, theLog.contains( "Address already in use" ) );
        // waitFor returning false after one second shows the first server is still running.
        assertFalse( myServer.waitFor( 1, TimeUnit.SECONDS ) );
    }

    @Test
    public void aHibernatingServerRefusesTasksUntilWokenUp() throws Exception
    {
        String thePing = "com.seldevia.uc.system.shell.RunTask";
        // Clients run with isListening false and reach the server through the port in the
        // override. runClient waits for each client in turn, so hibernation is in place before the
        // ping is sent.
        TestKernel.runClient( myOverride, "com.seldevia.uc.system.shell.Hibernate" );
        String theRefused = TestKernel.runClient( myOverride, thePing, "-t", "PingTask", "-p", "DataRequest=x" );
        assertTrue( theRefused, theRefused.contains( "Kernel in hibernate mode" ) );

        TestKernel.runClient( myOverride, "com.seldevia.uc.system.shell.Wakeup" );
        String theAnswer = TestKernel.runClient( myOverride, thePing, "-t", "PingTask", "-p", "DataRequest=x" );
        // After Wakeup the same ping prints its parameters back as a map.
        assertTrue( theAnswer, theAnswer.contains( "{DataRequest=x}" ) );
    }

    @Test
    public void aRestartedServiceUsesItsEditedConfiguration() throws Exception
    {
        Path theConfig = new File( myOverride, "LoggingService.xml" ).toPath();
        // Only the Value attribute UCF in the copied logging configuration is changed, and the log
        // is then expected to show :RENAMED:.
        Files.writeString( theConfig, Files.readString( theConfig ).replace( "Value=\"UCF\"", "Value=\"RENAMED\"" ) );
        String theOut = TestKernel.runClient( myOverride, "com.seldevia.uc.system.shell.SvcAdmin", "-s", "LoggingService", "-restart" );
        assertTrue( theOut, theOut.contains( "Service LoggingService successfully restarted" ) );
        TestKernel.runClient( myOverride, "com.seldevia.uc.system.shell.SvcAdmin", "-list" );

        String theLog = Files.readString( new File( myRoot, "logs/UCF.log" ).toPath() );
        assertTrue( theLog, theLog.contains( ":RENAMED:" ) );
    }
}

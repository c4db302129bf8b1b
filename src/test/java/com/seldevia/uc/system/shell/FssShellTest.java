/*
 * Runs FssShell inside this JVM through TestKernel.capture, typing scripted input and collecting
 * everything the shell prints. In batch mode the user, password and command come from the argument
 * array, and the runtask command there needs the started kernel.
 */
package com.seldevia.uc.system.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldevia.uc.impl.TestKernel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shell's own rules: login, the command loop, history, man, parsing and batch mode.
 */
public class FssShellTest
{
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    private static String shell( String theInput, final String... theArgs ) throws Exception
    {
        return TestKernel.capture( theInput, new TestKernel.Action()
        {
            public void run() throws Exception
            {
                new FssShell().run( theArgs );
            }
        } );
    }

    @Test
    public void anEmptyUsernameEndsTheShell() throws Exception
    {
        // An empty line at the login prompt ends the shell before anything but the prompt is
        // printed.
        assertEquals( "Login: ", shell( "\n" ) );
    }

    @Test
    public void loopRunsManHistoryAndUnknownCommands() throws Exception
    {
        // The input lines are the username, the password, then eight commands; each line answers
        // one prompt.
        String theOut = shell( "user\nsecret\nman\nman runtask\nbogus\n!!\n!2\n!man\nhistory\nexit\n" );

        assertTrue( theOut, theOut.contains( "Starting shell..." ) );
        assertTrue( theOut, theOut.contains( "FssShell commands" ) && theOut.contains( "regedit" ) );
        assertTrue( theOut, theOut.contains( "    runtask" ) && theOut.contains( "used to indicate the remote address" ) );
        assertTrue( theOut, theOut.contains( "fss: unknown command" ) );
        // !! repeats bogus, !2 gives "man runtask", !man the first line starting with "man".
        assertTrue( theOut, theOut.contains( "!1 man\n!2 man runtask\n!3 bogus\n!4 bogus\n!5 man runtask\n!6 man\n" ) );
        // exit ends the loop, and its closing message is the last output.
        assertTrue( theOut, theOut.endsWith( "Exiting fss shell...\n" ) );
    }

    @Test
    public void batchModeRunsOneCommandParsedWithQuotesAndBackslashes() throws Exception
    {
        // Double quotes, single quotes and a backslash before a space each keep a value that
        // contains a space as one argument.
        String theOut = shell( "", "fssshell", "-u", "user", "-p", "secret", "-c",
            "runtask -t PingTask -p \"DataRequest=a b\" -p 'DataRequest1=c d' -p Extra=e\\ f" );

        assertTrue( theOut, theOut.contains( "DataRequest=a b" ) );
        assertTrue( theOut, theOut.contains( "DataRequest1=c d" ) );
        assertTrue( theOut, theOut.contains( "Extra=e f" ) );
        // No interactive prompt is printed in batch mode.
        assertTrue( theOut, !theOut.contains( "fss:>" ) );
    }
}

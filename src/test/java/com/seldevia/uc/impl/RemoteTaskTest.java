/*
 * Exercises PingTask with localhost as its remote address, so every run goes through the test
 * kernel's own RPC listener and back. startKernel must run before any test, because
 * Kernel.createTask and the listener both need the started kernel. createPing builds the task that
 * the first three tests share. The tests run it synchronously, asynchronously through a callback,
 * and with a parameter type that cannot be carried. The fourth test drives TaskRunner directly
 * with a task id that does not exist.
 */
package com.seldevia.uc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskResult;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseAsyncCallbackHandler;
import com.seldevia.uc.system.requests.TaskRunner;

import java.net.URI;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tasks sent over XML-RPC by the test kernel to itself.
 */
public class RemoteTaskTest
{
    @BeforeClass
    public static void startKernel() throws Exception
    {
        TestKernel.start();
    }

    private static ITask createPing()
    {
        ITask theTask = Kernel.createTask( "PingTask" );
        theTask.getContext().setRemoteAddress( "localhost" );
        theTask.getContext().setParameter( "DataRequest", "hello" );
        // Count is an Integer, so the round trip can show that it comes back as an Integer and not
        // as text.
        theTask.getContext().setParameter( "Count", Integer.valueOf( 3 ) );
        return theTask;
    }

    @Test
    public void synchronousPingEchoesItsParameters() throws Exception
    {
        ITask theTask = createPing();
        // The context is never switched to asynchronous here, and the result is read as soon as
        // process returns, so the test relies on process waiting for the remote answer.
        theTask.process( theTask.getContext() );

        ITaskResult theResult = theTask.getContext().getResult();
        assertEquals( "hello", theResult.getParameter( "DataRequest" ) );
        assertEquals( Integer.valueOf( 3 ), theResult.getParameterObject( "Count" ) );
    }

    @Test
    public void asynchronousPingReachesTheCallback() throws Exception
    {
        // Capacity one. The handler adds either the result or the exception, and the test takes
        // one item; a second add would throw IllegalStateException.
        final BlockingQueue theResults = new ArrayBlockingQueue( 1 );
        ITask theTask = createPing();
        theTask.getContext().setSynchronous( false );
        theTask.getContext().setCallbackHandler( new BaseAsyncCallbackHandler()
        {
            public void handleResultImpl( ITaskResult theResult )
            {
                theResults.add( theResult );
            }

            public void handleErrorImpl( Exception theException )
            {
                theResults.add( theException );
            }
        } );
        theTask.process( theTask.getContext() );

        // poll waits up to 20 seconds and yields null on timeout; the assertion message then shows
        // whichever arrived, exception or null.
        Object theResult = theResults.poll( 20, TimeUnit.SECONDS );
        assertTrue( String.valueOf( theResult ), theResult instanceof ITaskResult );
        assertEquals( "hello", ( (ITaskResult) theResult ).getParameter( "DataRequest" ) );
    }

    @Test
    public void aValueOfATypeUcfDoesNotExchangeIsRefused() throws Exception
    {
        ITask theTask = createPing();
        // A URI value cannot be carried by the remote call, so process must throw
        // TaskProcessException instead of returning.
        theTask.getContext().setParameter( "Address", new URI( "http://localhost/" ) );
        try
        {
            theTask.process( theTask.getContext() );
            fail( "the value was read back" );
        }
        catch ( TaskProcessException theExpected )
        {
        }
    }

    @Test
    public void runningAnUnknownTaskRemotelyFails() throws Exception
    {
        TaskRunner theRunner = new TaskRunner();
        theRunner.setRemoteAddress( "localhost" );
        theRunner.setTaskId( "NoSuchTask" );
        // An empty parameter Vector, so the failure can only come from the unknown task id.
        theRunner.setTaskParameters( new Vector() );
        try
        {
            // execute reports the remote refusal as a TaskProcessException; reaching fail means
            // NoSuchTask ran.
            theRunner.execute();
            fail( "an unknown task ran" );
        }
        catch ( TaskProcessException theExpected )
        {
        }
    }
}

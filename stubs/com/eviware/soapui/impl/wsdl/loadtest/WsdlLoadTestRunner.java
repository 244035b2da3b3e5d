// Stand-in for the platform's class WsdlLoadTestRunner: runs the load test's test case once in each of its threads.
package com.eviware.soapui.impl.wsdl.loadtest;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunner;

import java.util.ArrayList;
import java.util.List;

public class WsdlLoadTestRunner implements TestRunner
{
	private final WsdlLoadTest loadTest;
	private final List<WsdlTestCaseRunner> runners = new ArrayList<WsdlTestCaseRunner>();
	private volatile Status status = Status.INITIALIZED;

	public WsdlLoadTestRunner( WsdlLoadTest loadTest )
	{
		this.loadTest = loadTest;
	}

	public void run()
	{
		status = Status.RUNNING;
		List<Thread> threads = new ArrayList<Thread>();
		for( int i = 0; i < loadTest.getThreadCount(); i++ )
		{
			// Each thread runs the test case only once, and the strategy and limit are never read,
			// unlike SoapUI, whose threads repeat it until the limit.
			WsdlTestCaseRunner runner = new WsdlTestCaseRunner( loadTest.getTestCase(), null );
			runners.add( runner );
			Thread thread = new Thread( runner::run, loadTest.getName() + " thread " + ( i + 1 ) );
			threads.add( thread );
			thread.start();
		}
		for( Thread thread : threads )
		{
			try
			{
				thread.join();
			}
			catch( InterruptedException e )
			{
				Thread.currentThread().interrupt();
				cancel( "Interrupted" );
			}
		}
		if( status == Status.RUNNING )
			status = runners.stream().anyMatch( r -> r.getStatus() == Status.FAILED ) ? Status.FAILED : Status.FINISHED;
	}

	public List<WsdlTestCaseRunner> getTestCaseRunners()
	{
		return runners;
	}

	public Status getStatus()
	{
		return status;
	}

	public void cancel( String reason )
	{
		status = Status.CANCELED;
		for( WsdlTestCaseRunner runner : runners )
			runner.cancel( reason );
	}

	public void fail( String reason )
	{
		status = Status.FAILED;
	}
}

// Stand-in for the platform's class WsdlTestCaseRunner: runs the enabled steps of a test case in order and tells
// the test case's listeners.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunListener;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WsdlTestCaseRunner implements TestCaseRunner
{
	private final WsdlTestCase testCase;
	private final WsdlTestRunContext runContext;
	private final List<TestStepResult> results = new ArrayList<TestStepResult>();
	private volatile Status status = Status.INITIALIZED;

	public WsdlTestCaseRunner( WsdlTestCase testCase, Map<String, Object> properties )
	{
		this.testCase = testCase;
		runContext = new WsdlTestRunContext( testCase );
		if( properties != null )
			runContext.putAll( properties );
	}

	public void run()
	{
		status = Status.RUNNING;
		TestRunListener[] listeners = testCase.getTestRunListeners();
		for( TestRunListener listener : listeners )
			listener.beforeRun( this, runContext );
		for( TestStep step : new ArrayList<TestStep>( testCase.getTestStepList() ) )
		{
			if( status != Status.RUNNING )
				break;
			if( step.isDisabled() )
				continue;
			runContext.setCurrentStep( step );
			for( TestRunListener listener : listeners )
				listener.beforeStep( this, runContext, step );
			TestStepResult result = step.run( this, runContext );
			results.add( result );
			for( TestRunListener listener : listeners )
				listener.afterStep( this, runContext, result );
			// Unlike the platform, this stub fails the run on every failed step, without checking
			// the test case's fail-on-error setting.
			if( result.getStatus() == TestStepResult.TestStepStatus.FAILED )
				fail( "TestStep [" + step.getName() + "] failed" );
		}
		if( status == Status.RUNNING )
			status = Status.FINISHED;
		for( TestRunListener listener : listeners )
			listener.afterRun( this, runContext );
	}

	public TestCase getTestCase()
	{
		return testCase;
	}

	public WsdlTestRunContext getRunContext()
	{
		return runContext;
	}

	public List<TestStepResult> getResults()
	{
		return results;
	}

	public Status getStatus()
	{
		return status;
	}

	/**
	 * The reason is dropped here and in fail, unlike the platform's runner, which keeps it with
	 * the status.
	 */
	public void cancel( String reason )
	{
		status = Status.CANCELED;
	}

	public void fail( String reason )
	{
		status = Status.FAILED;
	}
}

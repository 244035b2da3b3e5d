// Stand-in for the platform's class SecurityTestRunner: runs a security test. The scan engine is not rebuilt: each
// scan runs its test step once and reports the step's outcome; the run stops at the first failed scan when the
// security test's option says so.
package com.eviware.soapui.security;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.eviware.soapui.security.scan.SecurityScan;
import com.eviware.soapui.security.support.SecurityTestRunListener;
import com.welvitro.ready.core.Registries;

import java.util.ArrayList;
import java.util.List;

public class SecurityTestRunner implements TestCaseRunner
{
	private final SecurityTest securityTest;
	private final SecurityTestRunContext context;
	private final List<TestStepResult> results = new ArrayList<TestStepResult>();
	private volatile Status status = Status.INITIALIZED;

	public SecurityTestRunner( SecurityTest securityTest )
	{
		this.securityTest = securityTest;
		context = new SecurityTestRunContext( securityTest );
	}

	public void run()
	{
		status = Status.RUNNING;
		List<SecurityTestRunListener> listeners = new ArrayList<SecurityTestRunListener>(
				Registries.getListenerRegistry().getListeners( SecurityTestRunListener.class ) );
		listeners.addAll( securityTest.getSecurityTestRunListeners() );
		boolean failed = false;
		for( TestStep step : getTestCase().getTestStepList() )
		{
			if( status != Status.RUNNING )
				return;
			if( step.isDisabled() )
				continue;
			context.setCurrentStep( step );
			List<SecurityScan> scans = securityTest.getSecurityScans( step );
			if( scans.isEmpty() )
				results.add( step.run( this, context ) );
			for( SecurityScan scan : scans )
			{
				long start = System.currentTimeMillis();
				TestStepResult stepResult = step.run( this, context );
				results.add( stepResult );
				boolean ok = stepResult.getStatus() == TestStepResult.TestStepStatus.OK;
				failed |= !ok;
				SecurityScanResult result = new SecurityScanResult( scan, start, System.currentTimeMillis() - start,
						ok ? SecurityScanResult.ResultStatus.OK : SecurityScanResult.ResultStatus.FAILED );
				for( SecurityTestRunListener listener : listeners )
					listener.afterSecurityScan( this, context, result );
				if( !ok && securityTest.getSettings().getBoolean( SecurityTest.STOP_ON_FIRST_FAILED_SCAN ) )
				{
					status = Status.FAILED;
					return;
				}
			}
		}
		status = failed ? Status.FAILED : Status.FINISHED;
	}

	public TestCase getTestCase()
	{
		return securityTest.getTestCase();
	}

	public TestCaseRunContext getRunContext()
	{
		return context;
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
	 * The reason given to cancel and fail is dropped here, while the platform's runners keep it
	 * for getReason.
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

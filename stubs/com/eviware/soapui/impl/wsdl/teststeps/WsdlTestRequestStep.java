// Stand-in for the platform's class WsdlTestRequestStep: a test step that sends a SOAP request.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.RequestStepConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.support.AbstractHttpRequest;
import com.eviware.soapui.impl.support.http.HttpRequestTestStep;
import com.eviware.soapui.impl.wsdl.WsdlSubmitContext;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

public class WsdlTestRequestStep extends WsdlTestStep implements HttpRequestTestStep
{
	public static final String STEP_TYPE = "request";
	private final WsdlTestRequest testRequest;

	public WsdlTestRequestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		super( testCase, config, "/request_step.png" );
		RequestStepConfig stepConfig = ( RequestStepConfig )( config.isSetConfig() ? config.getConfig()
				: config.addNewConfig() ).changeType( RequestStepConfig.type );
		testRequest = new WsdlTestRequest( this,
				stepConfig.isSetRequest() ? stepConfig.getRequest() : stepConfig.addNewRequest() );
	}

	public WsdlTestRequest getTestRequest()
	{
		return testRequest;
	}

	public AbstractHttpRequest<?> getHttpRequest()
	{
		return testRequest;
	}

	public TestStepResult run( TestCaseRunner runner, TestCaseRunContext runContext )
	{
		// The runner and run context go unused here: the platform submits with the run context,
		// while this stub gives submit a fresh context made from the step alone.
		return submit( this, testRequest );
	}

	/**
	 * Sends the request of a step and waits for it; the result tells how the submit ended.
	 */
	static WsdlTestStepResult submit( WsdlTestStep step, AbstractHttpRequest<?> request )
	{
		WsdlTestStepResult result = new WsdlTestStepResult( step );
		result.startTimer();
		try
		{
			Submit submit = request.submit( new WsdlSubmitContext( step ), false );
			Submit.Status status = submit.getStatus();
			result.setStatus( status == Submit.Status.FINISHED ? TestStepResult.TestStepStatus.OK
					: status == Submit.Status.CANCELED ? TestStepResult.TestStepStatus.CANCELED : TestStepResult.TestStepStatus.FAILED );
			result.addMessage( "Submit of [" + request.getName() + "] " + status );
		}
		catch( Exception e )
		{
			result.setStatus( TestStepResult.TestStepStatus.FAILED );
			result.addMessage( "Submit of [" + request.getName() + "] failed: " + e.getMessage() );
		}
		result.stopTimer();
		return result;
	}
}

// Stand-in for the platform's class RestTestRequestStep: a test step that sends a request of a REST method of the project.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.RestRequestStepConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.support.AbstractHttpRequest;
import com.eviware.soapui.impl.support.AbstractInterface;
import com.eviware.soapui.impl.support.http.HttpRequestTestStep;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

public class RestTestRequestStep extends WsdlTestStep implements HttpRequestTestStep
{
	public static final String STEP_TYPE = "restrequest";
	private final RestTestRequest testRequest;

	public RestTestRequestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		super( testCase, config, "/rest_request_step.png" );
		RestRequestStepConfig stepConfig = ( RestRequestStepConfig )config.getConfig().changeType( RestRequestStepConfig.type );
		AbstractInterface<?> service = testCase.getTestSuite().getProject().getInterfaceByName( stepConfig.getService() );
		RestMethod method = null;
		if( service instanceof AbstractRestService )
			for( RestResource resource : ( ( AbstractRestService )service ).getAllResources() )
				if( resource.getFullPath().equals( stepConfig.getResourcePath() ) )
					for( RestMethod candidate : resource.getRestMethodList() )
						if( candidate.getName().equals( stepConfig.getMethodName() ) )
							method = candidate;
		if( method == null )
			throw new IllegalStateException( "Missing REST method [" + stepConfig.getMethodName() + "] of resource ["
					+ stepConfig.getResourcePath() + "] in service [" + stepConfig.getService() + "]" );
		testRequest = new RestTestRequest( method, stepConfig.getRestRequest() );
	}

	public RestTestRequest getTestRequest()
	{
		return testRequest;
	}

	public AbstractHttpRequest<?> getHttpRequest()
	{
		return testRequest;
	}

	/**
	 * Sends the request; the step fails for each check of the request that the response fails.
	 */
	public TestStepResult run( TestCaseRunner runner, TestCaseRunContext runContext )
	{
		// As in the SOAP step, the runner and run context go unused; the platform's step submits
		// with the run context, so its properties reach the request.
		WsdlTestStepResult result = WsdlTestRequestStep.submit( this, testRequest );
		if( result.getStatus() == TestStepResult.TestStepStatus.OK )
			for( String assertion : testRequest.getFailedAssertions() )
			{
				result.setStatus( TestStepResult.TestStepStatus.FAILED );
				result.addMessage( "Assertion [" + assertion + "] failed" );
			}
		return result;
	}
}

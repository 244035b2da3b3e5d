/*
 * Builds its inner SOAP or REST request step once, from the nested step element of its config. A
 * run without one fails at once; otherwise it puts itself into the run context under
 * "JMS_TEST_STEP" and returns whatever the request step's own run gives.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.JmsStepConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.registry.WsdlTestStepRegistry;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

/**
 * A test step that sends its SOAP or REST request step over a JMS endpoint.
 */
public class JMSTestStep extends WsdlTestStep
{
	public static final String STEP_TYPE = "jms";
	private final WsdlTestStep requestStep;

	public JMSTestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		super( testCase, config, "/jms_step.png" );
		JmsStepConfig stepConfig = ( JmsStepConfig )( config.isSetConfig() ? config.getConfig() : config.addNewConfig() )
				.changeType( JmsStepConfig.type );
		// Built through the step registry in the same test case; a missing nested element leaves
		// it null.
		requestStep = stepConfig.isSetTestStep() ? WsdlTestStepRegistry.getInstance().buildTestStep( testCase,
				stepConfig.getTestStep() ) : null;
	}

	/**
	 * The SOAP or REST request step sent by this step, null when none is configured.
	 */
	public WsdlTestStep getRequestStep()
	{
		return requestStep;
	}

	public TestStepResult run( TestCaseRunner runner, TestCaseRunContext runContext )
	{
		// This early failure has no timing, as no timer is started.
		if( requestStep == null )
		{
			WsdlTestStepResult result = new WsdlTestStepResult( this );
			result.setStatus( TestStepResult.TestStepStatus.FAILED );
			result.addMessage( "No request configured" );
			return result;
		}
		// Set before delegating, so code run by the request step can read this step from the
		// context under that key.
		runContext.setProperty( "JMS_TEST_STEP", this );
		return requestStep.run( runner, runContext );
	}
}

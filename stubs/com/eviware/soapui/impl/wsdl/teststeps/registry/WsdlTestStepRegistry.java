// Stand-in for the platform's class WsdlTestStepRegistry: builds a test step for its configuration by the step's type.
package com.eviware.soapui.impl.wsdl.teststeps.registry;

import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class WsdlTestStepRegistry
{
	private static final WsdlTestStepRegistry instance = new WsdlTestStepRegistry();
	private final Map<String, BiFunction<WsdlTestCase, TestStepConfig, WsdlTestStep>> factories = new HashMap<>();

	private WsdlTestStepRegistry()
	{
		// Only two types here; soapUI also registers Groovy, property transfer, delay and other
		// steps.
		factories.put( RestTestRequestStep.STEP_TYPE, RestTestRequestStep::new );
		factories.put( WsdlTestRequestStep.STEP_TYPE, WsdlTestRequestStep::new );
	}

	/**
	 * Adds a step type beside the platform's own, as plugins do from their start.
	 */
	public void addFactory( String type, BiFunction<WsdlTestCase, TestStepConfig, WsdlTestStep> factory )
	{
		factories.put( type, factory );
	}

	public static WsdlTestStepRegistry getInstance()
	{
		return instance;
	}

	public WsdlTestStep buildTestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		BiFunction<WsdlTestCase, TestStepConfig, WsdlTestStep> factory = factories.get( config.getType() );
		if( factory == null )
			throw new IllegalArgumentException( "Unknown test step type [" + config.getType() + "]" );
		return factory.apply( testCase, config );
	}
}

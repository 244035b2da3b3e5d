// Stand-in for the platform's class WsdlTestRunContext: the properties of one run of a test case or step.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.support.types.StringToObjectMap;

public class WsdlTestRunContext extends StringToObjectMap implements TestCaseRunContext
{
	private final TestCase testCase;
	private TestStep currentStep;

	/**
	 * A context for the test case, or for a step run on its own.
	 */
	public WsdlTestRunContext( ModelItem modelItem )
	{
		currentStep = modelItem instanceof TestStep ? ( TestStep )modelItem : null;
		testCase = currentStep != null ? currentStep.getTestCase() : ( TestCase )modelItem;
	}

	public TestCase getTestCase()
	{
		return testCase;
	}

	public TestStep getCurrentStep()
	{
		return currentStep;
	}

	public void setCurrentStep( TestStep currentStep )
	{
		this.currentStep = currentStep;
	}

	public Object getProperty( String name )
	{
		return get( name );
	}

	public void setProperty( String name, Object value )
	{
		put( name, value );
	}
}

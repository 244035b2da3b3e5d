// Stand-in for the platform's class SecurityTestRunContext: the context of one security test run.
package com.eviware.soapui.security;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestStep;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SecurityTestRunContext implements TestCaseRunContext
{
	private final SecurityTest securityTest;
	private final String executionId = UUID.randomUUID().toString();
	private final Map<String, Object> properties = new HashMap<String, Object>();
	private TestStep currentStep;

	public SecurityTestRunContext( SecurityTest securityTest )
	{
		this.securityTest = securityTest;
	}

	public String getExecutionId()
	{
		return executionId;
	}

	/**
	 * @return the security test that runs
	 */
	public ModelItem getModelItem()
	{
		return securityTest;
	}

	public TestCase getTestCase()
	{
		return securityTest.getTestCase();
	}

	public TestStep getCurrentStep()
	{
		return currentStep;
	}

	void setCurrentStep( TestStep currentStep )
	{
		this.currentStep = currentStep;
	}

	public Object getProperty( String name )
	{
		return properties.get( name );
	}

	public void setProperty( String name, Object value )
	{
		properties.put( name, value );
	}
}

// Stand-in for the platform's class WsdlTestStep: a test step kept in its element of the test case.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestStep;

public abstract class WsdlTestStep extends AbstractWsdlModelItem<TestStepConfig> implements TestStep
{
	private final WsdlTestCase testCase;

	protected WsdlTestStep( WsdlTestCase testCase, TestStepConfig config, String icon )
	{
		super( config, testCase, icon );
		this.testCase = testCase;
	}

	public WsdlTestCase getTestCase()
	{
		return testCase;
	}

	public boolean isDisabled()
	{
		return getConfig().getDisabled();
	}
}

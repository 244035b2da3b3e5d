// Stand-in for the platform's interface TestCase: an ordered list of test steps.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;

import java.util.List;

public interface TestCase extends TestModelItem
{
	TestSuite getTestSuite();

	List<? extends TestStep> getTestStepList();

	boolean isDisabled();
}

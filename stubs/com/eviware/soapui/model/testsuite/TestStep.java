// Stand-in for the platform's interface TestStep: one step of a test case.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;

public interface TestStep extends TestModelItem
{
	TestCase getTestCase();

	boolean isDisabled();

	TestStepResult run( TestCaseRunner runner, TestCaseRunContext runContext );
}

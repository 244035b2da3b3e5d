// Stand-in for the platform's interface TestCaseRunContext: the context of a running test case.
package com.eviware.soapui.model.testsuite;

public interface TestCaseRunContext extends TestRunContext
{
	TestCase getTestCase();

	TestStep getCurrentStep();
}

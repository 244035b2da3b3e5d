// Stand-in for the platform's interface TestSuiteRunContext: the context of a running test suite.
package com.eviware.soapui.model.testsuite;

public interface TestSuiteRunContext extends TestRunContext
{
	TestSuite getTestSuite();
}

// Stand-in for the platform's interface TestSuiteRunner: the runner of one test suite.
package com.eviware.soapui.model.testsuite;

public interface TestSuiteRunner extends TestRunner
{
	TestSuite getTestSuite();
}

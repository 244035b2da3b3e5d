// Stand-in for the platform's interface TestSuiteRunListener: told as a test suite runs.
package com.eviware.soapui.model.testsuite;

public interface TestSuiteRunListener
{
	void beforeRun( TestSuiteRunner testRunner, TestSuiteRunContext runContext );

	void beforeTestCase( TestSuiteRunner testRunner, TestSuiteRunContext runContext, TestCase testCase );

	void afterTestCase( TestSuiteRunner testRunner, TestSuiteRunContext runContext, TestCaseRunner testRunner2 );

	void afterRun( TestSuiteRunner testRunner, TestSuiteRunContext runContext );
}

// Stand-in for the platform's interface TestCaseRunner: the runner of one test case.
package com.eviware.soapui.model.testsuite;

import java.util.List;

public interface TestCaseRunner extends TestRunner
{
	TestCase getTestCase();

	TestCaseRunContext getRunContext();

	List<TestStepResult> getResults();
}

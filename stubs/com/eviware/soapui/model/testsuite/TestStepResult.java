// Stand-in for the platform's interface TestStepResult: the outcome of running one test step.
package com.eviware.soapui.model.testsuite;

public interface TestStepResult
{
	enum TestStepStatus
	{
		UNKNOWN, OK, FAILED, CANCELED
	}

	TestStep getTestStep();

	TestStepStatus getStatus();

	String[] getMessages();

	long getTimeTaken();
}

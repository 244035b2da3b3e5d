// Stand-in for the platform's interface TestRunner: a running test and its status.
package com.eviware.soapui.model.testsuite;

public interface TestRunner
{
	enum Status
	{
		INITIALIZED, RUNNING, CANCELED, FINISHED, FAILED
	}

	Status getStatus();

	void cancel( String reason );

	void fail( String reason );
}

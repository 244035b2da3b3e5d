// Stand-in for the platform's interface MockRunner: a running mock service.
package com.eviware.soapui.model.mock;

public interface MockRunner
{
	MockRunContext getMockContext();

	boolean isRunning();

	void stop();
}

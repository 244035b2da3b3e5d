// Stand-in for the platform's interface MockRunListener: told as a mock service handles requests.
package com.eviware.soapui.model.mock;

public interface MockRunListener
{
	void onMockRunnerStart( MockRunner mockRunner );

	void onMockResult( MockResult result );

	void onMockRunnerStop( MockRunner mockRunner );
}

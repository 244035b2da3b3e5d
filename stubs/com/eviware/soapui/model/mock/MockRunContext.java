// Stand-in for the platform's interface MockRunContext: properties shared while a mock service runs.
package com.eviware.soapui.model.mock;

import com.eviware.soapui.model.testsuite.TestRunContext;

public interface MockRunContext extends TestRunContext
{
	MockService getMockService();
}

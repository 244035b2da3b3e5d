// Stand-in for the platform's interface MockResult: a handled request with its response.
package com.eviware.soapui.model.mock;

public interface MockResult
{
	MockRequest getMockRequest();

	MockResponse getMockResponse();
}

// Stand-in for the platform's interface MockRequest: a request received by a mock service.
package com.eviware.soapui.model.mock;

public interface MockRequest
{
	String getRequestContent();
}

// Stand-in for the platform's class WsdlMockResult: a request a SOAP virtual service handled, with its response.
package com.eviware.soapui.impl.wsdl.mock;

import com.eviware.soapui.model.mock.MockRequest;
import com.eviware.soapui.model.mock.MockResponse;
import com.eviware.soapui.model.mock.MockResult;

public class WsdlMockResult implements MockResult
{
	private final MockRequest request;
	private final MockResponse response;

	public WsdlMockResult( MockRequest request, MockResponse response )
	{
		this.request = request;
		this.response = response;
	}

	public MockRequest getMockRequest()
	{
		return request;
	}

	public MockResponse getMockResponse()
	{
		return response;
	}
}

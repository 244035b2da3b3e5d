// Stand-in for the platform's interface RestRequestInterface: a request of a REST method.
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.config.RestRequestConfig;
import com.eviware.soapui.impl.support.http.HttpRequestInterface;
import com.eviware.soapui.model.testsuite.TestPropertyListener;

public interface RestRequestInterface extends HttpRequestInterface<RestRequestConfig>
{
	enum HttpMethod
	{
		GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH
	}

	RestMethod getRestMethod();

	RestResource getResource();

	RestResource getOperation();

	void addTestPropertyListener(TestPropertyListener listener);

	void removeTestPropertyListener(TestPropertyListener listener);
}

// Stand-in for the platform's interface HttpRequestInterface: an HTTP request with a method and parameters.
package com.eviware.soapui.impl.support.http;

import com.eviware.soapui.config.AbstractRequestConfig;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.support.AbstractHttpRequestInterface;

public interface HttpRequestInterface<T extends AbstractRequestConfig> extends AbstractHttpRequestInterface<T>
{
	RestRequestInterface.HttpMethod getMethod();

	RestParamsPropertyHolder getParams();
}

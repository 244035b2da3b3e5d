// Stand-in for the platform's class WsdlTestRequest: the SOAP request of a test step, always sent with POST.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.AbstractRequestConfig;
import com.eviware.soapui.config.RestParametersConfig;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.support.AbstractHttpRequest;
import com.eviware.soapui.impl.support.http.HttpRequestInterface;

public class WsdlTestRequest extends AbstractHttpRequest<AbstractRequestConfig>
		implements HttpRequestInterface<AbstractRequestConfig>, TestRequest
{
	private final RestParamsPropertyHolder params = new RestParamsPropertyHolder( RestParametersConfig.Factory.newInstance() );

	public WsdlTestRequest( WsdlTestRequestStep testStep, AbstractRequestConfig config )
	{
		super( config, testStep, "/request.png", false );
	}

	public RestRequestInterface.HttpMethod getMethod()
	{
		return RestRequestInterface.HttpMethod.POST;
	}

	/**
	 * A SOAP request has no parameters of its own.
	 */
	public RestParamsPropertyHolder getParams()
	{
		return params;
	}
}

// Stand-in for the platform's class RestTestRequest: the request of a REST test step, a copy kept in the step.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.RestRequestConfig;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;

public class RestTestRequest extends RestRequest implements TestRequest
{
	public RestTestRequest( RestMethod method, RestRequestConfig config )
	{
		super( method, config, false );
	}
}

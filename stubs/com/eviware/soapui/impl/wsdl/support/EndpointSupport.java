// Stand-in for the platform's class EndpointSupport: sets the endpoints of a project's requests.
package com.eviware.soapui.impl.wsdl.support;

import com.eviware.soapui.impl.support.AbstractHttpRequest;

public class EndpointSupport
{
	public void setEndpoint( AbstractHttpRequest<?> request, String endpoint )
	{
		request.setEndpoint( endpoint );
	}
}

// Stand-in for the platform's class WsdlMockOperation: an operation of a SOAP virtual service.
package com.eviware.soapui.impl.wsdl.mock;

import com.eviware.soapui.config.MockOperationConfig;

public class WsdlMockOperation extends com.eviware.soapui.impl.support.AbstractMockOperation
{
	public WsdlMockOperation( WsdlMockService mockService, MockOperationConfig config )
	{
		super( config, mockService );
	}

	public WsdlMockService getMockService()
	{
		return ( WsdlMockService )super.getMockService();
	}
}

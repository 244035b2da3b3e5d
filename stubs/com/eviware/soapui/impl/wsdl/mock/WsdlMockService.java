// Stand-in for the platform's class WsdlMockService: a SOAP virtual service.
package com.eviware.soapui.impl.wsdl.mock;

import com.eviware.soapui.config.MockOperationConfig;
import com.eviware.soapui.config.MockServiceConfig;
import com.eviware.soapui.impl.support.AbstractMockOperation;
import com.eviware.soapui.impl.support.AbstractMockService;
import com.eviware.soapui.impl.wsdl.WsdlProject;

public class WsdlMockService extends AbstractMockService
{
	public WsdlMockService( WsdlProject project, MockServiceConfig config )
	{
		super( config, project, config.getMockOperationList() );
	}

	protected AbstractMockOperation createMockOperation( MockOperationConfig config )
	{
		return new WsdlMockOperation( this, config );
	}
}

// Stand-in for the platform's class AbstractMockOperation: an operation of a virtual service.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.config.MockOperationConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.model.mock.MockOperation;

public abstract class AbstractMockOperation extends AbstractWsdlModelItem<MockOperationConfig> implements MockOperation
{
	private final AbstractMockService mockService;

	protected AbstractMockOperation( MockOperationConfig config, AbstractMockService mockService )
	{
		super( config, mockService, "/mockOperation.png" );
		this.mockService = mockService;
	}

	public AbstractMockService getMockService()
	{
		return mockService;
	}
}

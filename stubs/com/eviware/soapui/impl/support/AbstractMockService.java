// Stand-in for the platform's class AbstractMockService: a virtual service of a project with its operations.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.config.BaseMockServiceConfig;
import com.eviware.soapui.config.MockOperationConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.mock.MockRunListener;
import com.eviware.soapui.model.mock.MockService;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMockService extends AbstractWsdlModelItem<BaseMockServiceConfig> implements MockService
{
	private final WsdlProject project;
	private final List<AbstractMockOperation> mockOperations = new ArrayList<AbstractMockOperation>();
	private final List<MockRunListener> mockRunListeners = new ArrayList<MockRunListener>();

	protected AbstractMockService( BaseMockServiceConfig config, WsdlProject project, List<MockOperationConfig> operations )
	{
		super( config, project, "/mockService.png" );
		this.project = project;
		for( MockOperationConfig operation : operations )
			mockOperations.add( createMockOperation( operation ) );
	}

	protected abstract AbstractMockOperation createMockOperation( MockOperationConfig config );

	public WsdlProject getProject()
	{
		return project;
	}

	public List<AbstractMockOperation> getMockOperationList()
	{
		return mockOperations;
	}

	public List<AbstractMockOperation> getChildren()
	{
		return mockOperations;
	}

	public void addMockRunListener( MockRunListener listener )
	{
		mockRunListeners.add( listener );
	}

	public void removeMockRunListener( MockRunListener listener )
	{
		mockRunListeners.remove( listener );
	}

	public List<MockRunListener> getMockRunListeners()
	{
		return mockRunListeners;
	}
}

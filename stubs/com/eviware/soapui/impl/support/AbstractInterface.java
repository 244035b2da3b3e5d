// Stand-in for the platform's class AbstractInterface: a service definition of a project with its endpoints.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.config.InterfaceConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.iface.Interface;

public abstract class AbstractInterface<T extends InterfaceConfig> extends AbstractWsdlModelItem<T> implements Interface
{
	private final WsdlProject project;

	protected AbstractInterface( T config, WsdlProject project, String icon )
	{
		super( config, project, icon );
		this.project = project;
	}

	public WsdlProject getProject()
	{
		return project;
	}

	public String[] getEndpoints()
	{
		return getConfig().isSetEndpoints() ? getConfig().getEndpoints().getEndpointArray() : new String[0];
	}

	public void addEndpoint( String endpoint )
	{
		( getConfig().isSetEndpoints() ? getConfig().getEndpoints() : getConfig().addNewEndpoints() ).addEndpoint( endpoint );
	}

	public String getInterfaceType()
	{
		return getConfig().getType();
	}

	public java.util.List<? extends com.eviware.soapui.model.ModelItem> getChildren()
	{
		return getOperationList();
	}
}

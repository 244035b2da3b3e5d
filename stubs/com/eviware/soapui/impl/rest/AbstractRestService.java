// Stand-in for the platform's class AbstractRestService: a REST service of a project with its resources.
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.config.RestResourceConfig;
import com.eviware.soapui.config.RestServiceConfig;
import com.eviware.soapui.impl.support.AbstractInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRestService extends AbstractInterface<RestServiceConfig>
{
	private final List<RestResource> resources = new ArrayList<>();

	protected AbstractRestService(WsdlProject project, RestServiceConfig config)
	{
		super(config, project, "/rest_service.png");
		for (RestResourceConfig resource : config.getResourceList())
		{
			resources.add(new RestResource(this, this, resource));
		}
	}

	public String getBasePath()
	{
		return getConfig().getBasePath() == null ? "" : getConfig().getBasePath();
	}

	public void setBasePath(String basePath)
	{
		getConfig().setBasePath(basePath);
	}

	/**
	 * The top-level resources of the service.
	 */
	public List<com.eviware.soapui.model.iface.Operation> getOperationList()
	{
		return new ArrayList<>(resources);
	}

	/**
	 * Every resource of the service, top-level ones and their children at any depth.
	 */
	public List<RestResource> getAllResources()
	{
		List<RestResource> all = new ArrayList<>();
		for (RestResource resource : resources)
		{
			all.add(resource);
			all.addAll(List.of(resource.getAllChildResources()));
		}
		return all;
	}

	public RestResource addNewResource(String name, String path)
	{
		RestResource resource = new RestResource(this, this, getConfig().addNewResource());
		resource.setName(name);
		resource.setPath(path);
		resources.add(resource);
		return resource;
	}
}

// Stand-in for the platform's class RestResource: a path of a REST service with its methods and child resources.
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.config.RestMethodConfig;
import com.eviware.soapui.config.RestResourceConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Operation;

import java.util.ArrayList;
import java.util.List;

public class RestResource extends AbstractWsdlModelItem<RestResourceConfig> implements Operation
{
	private final AbstractRestService service;
	private final List<RestResource> childResources = new ArrayList<>();
	private final List<RestMethod> methods = new ArrayList<>();

	public RestResource(AbstractRestService service, ModelItem parent, RestResourceConfig config)
	{
		super(config, parent, "/rest_resource.png");
		this.service = service;
		for (RestResourceConfig child : config.getResourceList())
		{
			childResources.add(new RestResource(service, this, child));
		}
		for (RestMethodConfig method : config.getMethodList())
		{
			methods.add(new RestMethod(this, method));
		}
	}

	public AbstractRestService getInterface()
	{
		return service;
	}

	public String getPath()
	{
		return getConfig().getPath();
	}

	public void setPath(String path)
	{
		getConfig().setPath(path);
	}

	/**
	 * The path of this resource appended to the paths of its parent resources.
	 */
	public String getFullPath()
	{
		String parentPath = getParent() instanceof RestResource ? ((RestResource) getParent()).getFullPath() : "";
		String path = getPath() == null ? "" : getPath();
		if (parentPath.endsWith("/") && path.startsWith("/"))
		{
			path = path.substring(1);
		}
		else if (!parentPath.isEmpty() && !parentPath.endsWith("/") && !path.startsWith("/") && !path.isEmpty())
		{
			path = "/" + path;
		}
		return parentPath + path;
	}

	public List<RestResource> getChildResourceList()
	{
		return childResources;
	}

	public RestResource addNewChildResource(String name, String path)
	{
		RestResource resource = new RestResource(service, this, getConfig().addNewResource());
		resource.setName(name);
		resource.setPath(path);
		childResources.add(resource);
		return resource;
	}

	/**
	 * All resources below this one, at any depth.
	 */
	public RestResource[] getAllChildResources()
	{
		List<RestResource> result = new ArrayList<>();
		for (RestResource child : childResources)
		{
			result.add(child);
			result.addAll(List.of(child.getAllChildResources()));
		}
		return result.toArray(new RestResource[0]);
	}

	public List<RestMethod> getRestMethodList()
	{
		return methods;
	}

	public RestMethod addNewMethod(String name)
	{
		RestMethod method = new RestMethod(this, getConfig().addNewMethod());
		method.setName(name);
		methods.add(method);
		return method;
	}

	public List<RestRequest> getRequestList()
	{
		List<RestRequest> requests = new ArrayList<>();
		for (RestMethod method : methods)
		{
			requests.addAll(method.getRequestList());
		}
		return requests;
	}

	public List<ModelItem> getChildren()
	{
		List<ModelItem> children = new ArrayList<>(methods);
		children.addAll(childResources);
		return children;
	}
}

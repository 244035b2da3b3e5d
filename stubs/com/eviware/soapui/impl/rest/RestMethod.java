// Stand-in for the platform's class RestMethod: an HTTP method of a REST resource with its parameters and requests.
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.config.RestMethodConfig;
import com.eviware.soapui.config.RestRequestConfig;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;

import java.util.ArrayList;
import java.util.List;

public class RestMethod extends AbstractWsdlModelItem<RestMethodConfig>
{
	private final RestResource resource;
	private final RestParamsPropertyHolder params;
	private final List<RestRequest> requests = new ArrayList<>();

	public RestMethod(RestResource resource, RestMethodConfig config)
	{
		super(config, resource, "/rest_method.png");
		this.resource = resource;
		params = new RestParamsPropertyHolder(config.isSetParameters() ? config.getParameters() : config.addNewParameters());
		for (RestRequestConfig request : config.getRequestList())
		{
			requests.add(new RestRequest(this, request, false));
		}
	}

	public RestResource getResource()
	{
		return resource;
	}

	public RestRequestInterface.HttpMethod getMethod()
	{
		return getConfig().getMethod() == null ? RestRequestInterface.HttpMethod.GET
				: RestRequestInterface.HttpMethod.valueOf(getConfig().getMethod());
	}

	public void setMethod(RestRequestInterface.HttpMethod method)
	{
		getConfig().setMethod(method.name());
	}

	public RestParamsPropertyHolder getParams()
	{
		return params;
	}

	public List<RestRequest> getRequestList()
	{
		return requests;
	}

	/**
	 * A new request of this method, sent to the first endpoint of the service.
	 */
	public RestRequest addNewRequest(String name)
	{
		RestRequest request = new RestRequest(this, getConfig().addNewRequest(), false);
		request.setName(name);
		String[] endpoints = resource.getInterface().getEndpoints();
		if (endpoints.length > 0)
		{
			request.setEndpoint(endpoints[0]);
		}
		requests.add(request);
		return request;
	}

	public List<RestRequest> getChildren()
	{
		return requests;
	}
}

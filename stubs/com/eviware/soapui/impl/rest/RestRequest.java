// Stand-in for the platform's class RestRequest: a request of a REST method with its own parameter values.
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.config.RestRequestConfig;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.support.AbstractHttpRequest;
import com.eviware.soapui.model.testsuite.TestPropertyListener;

public class RestRequest extends AbstractHttpRequest<RestRequestConfig> implements RestRequestInterface
{
	private final RestMethod method;
	private final RestParamsPropertyHolder params;

	public RestRequest(RestMethod method, RestRequestConfig config, boolean forLoadTest)
	{
		super(config, method, "/rest_request.png", forLoadTest);
		this.method = method;
		params = new RestParamsPropertyHolder(config.isSetParameters() ? config.getParameters() : config.addNewParameters());
	}

	public HttpMethod getMethod()
	{
		return method.getMethod();
	}

	public RestParamsPropertyHolder getParams()
	{
		return params;
	}

	public RestMethod getRestMethod()
	{
		return method;
	}

	public RestResource getResource()
	{
		return method.getResource();
	}

	public RestResource getOperation()
	{
		return method.getResource();
	}

	public void addTestPropertyListener(TestPropertyListener listener)
	{
		params.addTestPropertyListener(listener);
	}

	public void removeTestPropertyListener(TestPropertyListener listener)
	{
		params.removeTestPropertyListener(listener);
	}

	/**
	 * The base path of the service and the full path of the resource, joined with one "/".
	 */
	@Override
	protected String getPath()
	{
		String basePath = getResource().getInterface().getBasePath();
		String path = getResource().getFullPath();
		if (basePath.endsWith("/") && path.startsWith("/"))
		{
			basePath = basePath.substring(0, basePath.length() - 1);
		}
		else if (!basePath.endsWith("/") && !path.startsWith("/") && !path.isEmpty())
		{
			path = "/" + path;
		}
		return basePath + path;
	}
}

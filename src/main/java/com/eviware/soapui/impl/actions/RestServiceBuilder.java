package com.eviware.soapui.impl.actions;

import com.eviware.soapui.config.RestParametersConfig;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.support.AbstractInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.ModelItemNamer;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a REST service with a resource, a method and a request in a project from a URI such as
 * "http://api.example.com/users/{id}?expand=true".
 */
public class RestServiceBuilder
{
	/**
	 * Captures the name inside braces without the braces. "/users/{id}/orders/{oid}" gives id and
	 * oid; "{}" and names containing '/' do not match.
	 */
	private static final Pattern TEMPLATE_PARAM = Pattern.compile("\\{([^}/]+)\\}");

	/**
	 * Whether existing resources and methods that match are used again or new ones are always
	 * made.
	 */
	public enum ModelCreationStrategy
	{
		CREATE_NEW_MODEL, REUSE_MODEL
	}

	/**
	 * Always creates a new resource and method. The request then receives the URI's template and
	 * query parameters.
	 */
	public RestRequest createRestService(WsdlProject project, String uri, RestRequestInterface.HttpMethod method)
			throws MalformedURLException
	{
		RestResource resource = createResource(ModelCreationStrategy.CREATE_NEW_MODEL, project, uri);
		RestMethod restMethod = addNewMethod(ModelCreationStrategy.CREATE_NEW_MODEL, resource, method);
		RestRequest request = addNewRequest(restMethod);
		copyParametersWithDefaultsOnResource(extractParams(uri), restMethod.getParams(), request.getParams());
		return request;
	}

	/**
	 * The service is the project's REST service for the URI's scheme, host and port, made when
	 * there is none; the resource takes the URI's path.
	 */
	protected RestResource createResource(ModelCreationStrategy strategy, WsdlProject project, String uri)
			throws MalformedURLException
	{
		URL url = toUrl(uri);
		String endpoint = url.getProtocol() + "://" + url.getAuthority();
		String path = url.getPath().isEmpty() ? "/" : url.getPath();

		RestService service = null;
		// The loop does not stop at the first match, so the last REST service listing the endpoint
		// is used.
		for (AbstractInterface<?> iface : project.getInterfaceList())
		{
			if (iface instanceof RestService && Arrays.asList(iface.getEndpoints()).contains(endpoint))
			{
				service = (RestService) iface;
			}
		}
		if (service == null)
		{
			// A new service is named after the host and gets the endpoint as its only one.
			service = (RestService) project.addNewInterface(url.getHost(), RestService.TYPE);
			service.addEndpoint(endpoint);
		}

		if (strategy == ModelCreationStrategy.REUSE_MODEL)
		{
			for (RestResource resource : service.getAllResources())
			{
				if (path.equals(resource.getFullPath()))
				{
					return resource;
				}
			}
		}
		// The path serves as both the resource's name and its path.
		return service.addNewResource(path, path);
	}

	protected RestMethod addNewMethod(ModelCreationStrategy strategy, RestResource resource,
			RestRequestInterface.HttpMethod httpMethod)
	{
		// The name defaults to the HTTP method, e.g. "GET". If a method already has that name,
		// ModelItemNamer picks one that is not yet in the list.
		String name = httpMethod.name();
		for (RestMethod method : resource.getRestMethodList())
		{
			if (strategy == ModelCreationStrategy.REUSE_MODEL && method.getMethod() == httpMethod)
			{
				return method;
			}
			if (name.equals(method.getName()))
			{
				name = ModelItemNamer.createName(httpMethod.name(), resource.getRestMethodList());
			}
		}
		RestMethod method = resource.addNewMethod(name);
		method.setMethod(httpMethod);
		return method;
	}

	/**
	 * The new request is sent to the first endpoint of its service.
	 */
	protected RestRequest addNewRequest(RestMethod method)
	{
		RestRequest request = method.addNewRequest(ModelItemNamer.createName("Request", method.getRequestList()));
		String[] endpoints = method.getResource().getInterface().getEndpoints();
		// A service with no endpoints leaves the request without an endpoint.
		if (endpoints.length > 0)
		{
			request.setEndpoint(endpoints[0]);
		}
		return request;
	}

	/**
	 * Template parameters of the path ("{id}") and the query parameters with their values.
	 */
	protected RestParamsPropertyHolder extractParams(String uri) throws MalformedURLException
	{
		URL url = toUrl(uri);
		RestParamsPropertyHolder params = new RestParamsPropertyHolder(RestParametersConfig.Factory.newInstance());
		// Template names are taken from the undecoded path.
		Matcher matcher = TEMPLATE_PARAM.matcher(url.getPath());
		while (matcher.find())
		{
			params.addProperty(matcher.group(1)).setStyle(RestParamsPropertyHolder.ParameterStyle.TEMPLATE);
		}
		if (url.getQuery() != null)
		{
			// "a=1&b&&c=x%20y" gives a="1", b="" and c="x y". The empty pair between "&&" is
			// skipped.
			for (String pair : url.getQuery().split("&"))
			{
				if (pair.isEmpty())
				{
					continue;
				}
				int eq = pair.indexOf('=');
				RestParamProperty param = params.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)));
				param.setStyle(RestParamsPropertyHolder.ParameterStyle.QUERY);
				param.setValue(eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return params;
	}

	/**
	 * Each parameter is added to the method with its value as default, and to the request with its
	 * value; parameters already there are kept and only get the new value.
	 */
	protected void copyParametersWithDefaultsOnResource(RestParamsPropertyHolder params,
			RestParamsPropertyHolder methodParams, RestParamsPropertyHolder requestParams)
	{
		for (RestParamProperty param : params.getProperties())
		{
			// The method receives the value as its default, and the request receives it as its
			// current value.
			copyParameter(param, methodParams).setDefaultValue(param.getValue());
			copyParameter(param, requestParams).setValue(param.getValue());
		}
	}

	private RestParamProperty copyParameter(RestParamProperty param, RestParamsPropertyHolder target)
	{
		// A parameter that already exists keeps its style; only its value or default is
		// overwritten.
		RestParamProperty copy = target.getProperty(param.getName());
		if (copy == null)
		{
			copy = target.addProperty(param.getName());
			copy.setStyle(param.getStyle());
		}
		return copy;
	}

	private static URL toUrl(String uri) throws MalformedURLException
	{
		String trimmed = uri.trim();
		return new URL(trimmed.contains("://") ? trimmed : "http://" + trimmed);
	}

	private static String decode(String text)
	{
		// Decodes as UTF-8 and turns '+' into a space. A malformed "%" escape throws
		// IllegalArgumentException.
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}

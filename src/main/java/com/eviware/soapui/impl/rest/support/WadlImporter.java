/*
 * Parses a WADL document with the JDK DOM parser and copies it into the given service. Each
 * resources element supplies an endpoint and base path, its resource elements become a resource
 * tree through addResource, and each named method becomes a RestMethod with one request through
 * addMethod. Element lookup goes through children, which matches direct children by local name in
 * any namespace.
 */
package com.eviware.soapui.impl.rest.support;

import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.support.definition.support.ReadyApiXmlException;
import com.eviware.soapui.support.CancelException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Fills a REST service from a WADL definition: the endpoint and base path from the resources
 * base, then a resource for each resource element, a method for each method element with its
 * parameters, and one request per method.
 */
public class WadlImporter
{
	private final RestService service;

	public WadlImporter(RestService service)
	{
		this.service = service;
	}

	public RestService initFromWadl(String wadlUrl) throws ReadyApiXmlException, CancelException
	{
		Element application;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Needed for getLocalName to return element names; without it the root check and
			// children would match nothing.
			factory.setNamespaceAware(true);
			application = factory.newDocumentBuilder().parse(wadlUrl).getDocumentElement();
		}
		catch (Exception e)
		{
			// Any parse or I/O failure, including an unreachable URL, is rethrown as a
			// ReadyApiXmlException naming the URL.
			throw new ReadyApiXmlException("Failed to read WADL from [" + wadlUrl + "]: " + e.getMessage(), e);
		}
		if (!"application".equals(application.getLocalName()))
		{
			throw new ReadyApiXmlException("[" + wadlUrl + "] is not a WADL definition", null);
		}

		service.setWadlUrl(wadlUrl);
		for (Element resources : children(application, "resources"))
		{
			String base = resources.getAttribute("base");
			if (!base.isEmpty())
			{
				URI baseUri = URI.create(base);
				String endpoint = baseUri.getScheme() + "://" + baseUri.getRawAuthority();
				if (!Arrays.asList(service.getEndpoints()).contains(endpoint))
				{
					service.addEndpoint(endpoint);
				}
				service.setBasePath(baseUri.getPath());
			}
			for (Element resource : children(resources, "resource"))
			{
				addResource(resource, null);
			}
		}
		return service;
	}

	private void addResource(Element element, RestResource parent)
	{
		String path = element.getAttribute("path");
		RestResource resource = parent == null ? service.addNewResource(path, path)
				: parent.addNewChildResource(path, path);
		for (Element method : children(element, "method"))
		{
			// Methods without a name attribute are skipped.
			if (!method.getAttribute("name").isEmpty())
			{
				// Only the resource's direct param children are passed on; those of its parent
				// resources are not.
				addMethod(resource, method, children(element, "param"));
			}
		}
		for (Element child : children(element, "resource"))
		{
			addResource(child, resource);
		}
	}

	private void addMethod(RestResource resource, Element element, List<Element> resourceParams)
	{
		// Upper-cased so "get" matches GET; a name that is not an HttpMethod constant makes
		// valueOf throw IllegalArgumentException. The method is named by its id, else by the HTTP
		// method.
		String httpMethod = element.getAttribute("name").toUpperCase();
		String id = element.getAttribute("id");
		RestMethod method = resource.addNewMethod(id.isEmpty() ? httpMethod : id);
		method.setMethod(RestRequestInterface.HttpMethod.valueOf(httpMethod));

		List<Element> params = new ArrayList<>(resourceParams);
		String mediaType = null;
		for (Element request : children(element, "request"))
		{
			params.addAll(children(request, "param"));
			for (Element representation : children(request, "representation"))
			{
				// Keeps the first non-empty mediaType across all request representations.
				if (mediaType == null && !representation.getAttribute("mediaType").isEmpty())
				{
					mediaType = representation.getAttribute("mediaType");
				}
			}
		}

		RestRequest request = method.addNewRequest("Request 1");
		String[] endpoints = service.getEndpoints();
		if (endpoints.length > 0)
		{
			// Takes the service's first endpoint as it stands now, which may be one the service
			// had before this import.
			request.setEndpoint(endpoints[0]);
		}
		if (mediaType != null)
		{
			request.setMediaType(mediaType);
		}
		for (Element param : params)
		{
			// getAttribute returns an empty string for a missing attribute, so hasAttribute tells
			// an absent default (null) from an explicit empty one.
			String defaultValue = param.hasAttribute("default") ? param.getAttribute("default") : null;
			RestParamsPropertyHolder.ParameterStyle style = style(param.getAttribute("style"));
			// Each param goes to the method with its default and to the request as its value,
			// resource params first, then request params.
			RestParamProperty methodParam = method.getParams().addProperty(param.getAttribute("name"));
			methodParam.setStyle(style);
			methodParam.setDefaultValue(defaultValue);
			RestParamProperty requestParam = request.getParams().addProperty(param.getAttribute("name"));
			requestParam.setStyle(style);
			requestParam.setValue(defaultValue);
		}
	}

	private static RestParamsPropertyHolder.ParameterStyle style(String style)
	{
		for (RestParamsPropertyHolder.ParameterStyle value : RestParamsPropertyHolder.ParameterStyle.values())
		{
			if (value.name().equalsIgnoreCase(style))
			{
				return value;
			}
		}
		// Matches the enum name ignoring case, so "query" gives QUERY; an empty or unknown style
		// also falls back to QUERY.
		return RestParamsPropertyHolder.ParameterStyle.QUERY;
	}

	private static List<Element> children(Element parent, String localName)
	{
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element && localName.equals(node.getLocalName()))
			{
				result.add((Element) node);
			}
		}
		return result;
	}
}

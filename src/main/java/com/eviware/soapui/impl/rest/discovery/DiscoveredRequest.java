/*
 * Holds one request captured during discovery: its URL, HTTP method, headers and body. Its
 * response is attached later through setResponse.
 */
package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.support.types.StringToStringsMap;

import java.util.List;
import java.util.Map;

/**
 * An HTTP request seen during discovery, with the response it got.
 */
public class DiscoveredRequest
{
	private final String url;
	private final RestRequestInterface.HttpMethod requestMethod;
	/**
	 * May be null, in which case getHeader returns null.
	 */
	private final StringToStringsMap headers;
	private final String body;
	/**
	 * Stays null until setResponse is called; RecordingProxy sets it right after building the
	 * request.
	 */
	private DiscoveredResponse response;

	public DiscoveredRequest(String url, RestRequestInterface.HttpMethod requestMethod, StringToStringsMap headers,
			String body)
	{
		this.url = url;
		this.requestMethod = requestMethod;
		this.headers = headers;
		this.body = body;
	}

	public String getUrl()
	{
		return url;
	}

	public RestRequestInterface.HttpMethod getRequestMethod()
	{
		return requestMethod;
	}

	public StringToStringsMap getHeaders()
	{
		return headers;
	}

	/**
	 * The first value of the header, whatever the case of its name; null when it is missing.
	 */
	public String getHeader(String name)
	{
		// The lookup compares names ignoring case and skips a name with an empty value list. For
		// example, getHeader("content-type") matches a "Content-Type" key and returns its first
		// value.
		if (headers != null)
		{
			for (Map.Entry<String, List<String>> header : headers.entrySet())
			{
				if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty())
				{
					return header.getValue().get(0);
				}
			}
		}
		return null;
	}

	public String getBody()
	{
		return body;
	}

	public DiscoveredResponse getResponse()
	{
		return response;
	}

	public void setResponse(DiscoveredResponse response)
	{
		this.response = response;
	}

	@Override
	public String toString()
	{
		return requestMethod + " " + url;
	}
}

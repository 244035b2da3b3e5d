/*
 * Holds a discovered response: status code, headers, content type, body and elapsed time.
 */
package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.support.types.StringToStringsMap;

/**
 * The HTTP response to a discovered request.
 */
public class DiscoveredResponse
{
	private final int statusCode;
	private final StringToStringsMap headers;
	/**
	 * Null when the response had no Content-Type header, because RecordingProxy passes null in
	 * that case.
	 */
	private final String contentType;
	private final String body;
	/**
	 * Wall-clock milliseconds around the forwarded send only.
	 */
	private final long timeTaken;

	public DiscoveredResponse(int statusCode, StringToStringsMap headers, String contentType, String body, long timeTaken)
	{
		this.statusCode = statusCode;
		this.headers = headers;
		this.contentType = contentType;
		this.body = body;
		this.timeTaken = timeTaken;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public StringToStringsMap getHeaders()
	{
		return headers;
	}

	public String getContentType()
	{
		return contentType;
	}

	public String getBody()
	{
		return body;
	}

	/**
	 * How long the response took, in milliseconds.
	 */
	public long getTimeTaken()
	{
		return timeTaken;
	}
}

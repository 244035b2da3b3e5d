/*
 * Adapts a discovered response to the Response interface by returning an anonymous view whose
 * getters read the discovered response on each call, so the body, status and timing are never
 * copied.
 */
package com.eviware.soapui.impl.rest.discovery;

import com.eviware.soapui.impl.support.AbstractHttpRequestInterface;
import com.eviware.soapui.model.iface.Response;
import com.eviware.soapui.support.types.StringToStringsMap;

/**
 * Turns the response seen during discovery into the response of the request created for it.
 */
public class ResponseModelItemConverter
{
	public Response convertResponse(DiscoveredResponse discoveredResponse, AbstractHttpRequestInterface<?> request)
	{
		return new Response()
		{
			@Override
			public String getContentAsString()
			{
				return discoveredResponse.getBody();
			}

			@Override
			public StringToStringsMap getResponseHeaders()
			{
				// A missing header map becomes a new empty map on every call, so callers never get
				// null here.
				return discoveredResponse.getHeaders() == null ? new StringToStringsMap() : discoveredResponse.getHeaders();
			}

			@Override
			public int getStatusCode()
			{
				return discoveredResponse.getStatusCode();
			}

			@Override
			public long getTimeTaken()
			{
				return discoveredResponse.getTimeTaken();
			}
		};
	}
}

// Stand-in for the platform's class HttpUtils: HTTP helpers.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.impl.rest.RestRequestInterface;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpUtils
{
	public static String urlEncodeWithUtf8( String str )
	{
		return URLEncoder.encode( str, StandardCharsets.UTF_8 );
	}

	public static boolean canHavePayload( RestRequestInterface.HttpMethod method )
	{
		return method == RestRequestInterface.HttpMethod.POST || method == RestRequestInterface.HttpMethod.PUT
				|| method == RestRequestInterface.HttpMethod.PATCH;
	}
}

package com.eviware.soapui.impl.support.components;

import java.util.function.Predicate;

/**
 * Lets through the endpoints that are not JMS endpoints (jms://...).
 */
public class NonManualJmsEndpointFilter implements Predicate<String>
{
	public static boolean isJmsEndpoint( String endpoint )
	{
		return endpoint != null && endpoint.toLowerCase().startsWith( "jms://" );
	}

	public boolean test( String endpoint )
	{
		return !isJmsEndpoint( endpoint );
	}
}

// Stand-in for the platform's class MessageSupport: message texts from messages.properties in a class's package.
package com.eviware.soapui.support;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class MessageSupport
{
	private static final Map<String, MessageSupport> cache = new ConcurrentHashMap<String, MessageSupport>();

	private final Properties messages = new Properties();

	private MessageSupport( Class<?> clazz )
	{
		try( InputStream in = clazz.getResourceAsStream( "messages.properties" ) )
		{
			if( in != null )
				messages.load( in );
		}
		catch( Exception e )
		{
			throw new IllegalStateException( "Could not read messages for " + clazz.getName(), e );
		}
	}

	public static MessageSupport getMessages( Class<?> clazz )
	{
		return cache.computeIfAbsent( clazz.getPackageName(), p -> new MessageSupport( clazz ) );
	}

	/**
	 * A missing key gives the key itself, so a lacking text shows up instead of failing.
	 */
	public String get( String key )
	{
		return messages.getProperty( key, key );
	}

	public String get( String key, Object... args )
	{
		return MessageFormat.format( get( key ), args );
	}
}

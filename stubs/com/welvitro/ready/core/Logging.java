// Stand-in for the platform's class Logging: the error log.
package com.welvitro.ready.core;

import org.apache.log4j.Logger;

public class Logging
{
	private static final Logger ERROR_LOG = Logger.getLogger( "errorlog" );

	public static Logger getErrorLog()
	{
		return ERROR_LOG;
	}

	public static void logError( Throwable e )
	{
		ERROR_LOG.error( e.toString(), e );
	}

	public static void logError( Throwable e, String message )
	{
		ERROR_LOG.error( message, e );
	}
}

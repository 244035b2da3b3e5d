// Stand-in for the platform's class SoapUIException: a checked error of the platform.
package com.eviware.soapui.support;

public class SoapUIException extends Exception
{
	public SoapUIException( String message )
	{
		super( message );
	}

	public SoapUIException( String message, Throwable cause )
	{
		super( message, cause );
	}
}

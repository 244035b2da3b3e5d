// Stand-in for the platform's class CancelException: thrown when the user cancels an operation.
package com.eviware.soapui.support;

public class CancelException extends SoapUIException
{
	public CancelException()
	{
		super( "Cancelled" );
	}
}

package com.eviware.soapui.impl.actions;

/**
 * The definition at a URL could not be imported by a silent importer.
 */
public class UnsupportedDefinitionException extends Exception
{
	public UnsupportedDefinitionException(Throwable cause)
	{
		// With only a cause, the message is the cause's toString().
		super(cause);
	}
}

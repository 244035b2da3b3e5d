// Stand-in for the platform's class InvalidDefinitionException: a service definition failed to load.
package com.eviware.soapui.impl.support.definition.support;

import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;

public class InvalidDefinitionException extends SoapUIException
{
	public InvalidDefinitionException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Tells the user why the definition could not be loaded.
	 */
	public void show()
	{
		UISupport.showErrorMessage(getMessage());
	}
}

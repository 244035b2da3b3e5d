// Stand-in for the platform's class ReadyApiXmlException: a definition could not be read as XML.
package com.eviware.soapui.impl.support.definition.support;

public class ReadyApiXmlException extends Exception
{
	public ReadyApiXmlException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

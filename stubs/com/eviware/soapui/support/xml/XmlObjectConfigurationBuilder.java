// Stand-in for the platform's class XmlObjectConfigurationBuilder: writes named values into a step's configuration.
package com.eviware.soapui.support.xml;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

public class XmlObjectConfigurationBuilder
{
	private final XmlObject config = XmlObject.Factory.newInstance();
	private final XmlCursor cursor;

	public XmlObjectConfigurationBuilder()
	{
		cursor = config.newCursor();
		cursor.toNextToken();
	}

	public XmlObjectConfigurationBuilder add( String name, String value )
	{
		cursor.insertElementWithText( name, value == null ? "" : value );
		return this;
	}

	public XmlObjectConfigurationBuilder add( String name, boolean value )
	{
		return add( name, String.valueOf( value ) );
	}

	public XmlObject finish()
	{
		cursor.dispose();
		return config;
	}
}

// Stand-in for the platform's class XmlObjectConfigurationReader: reads named values from a step's configuration.
package com.eviware.soapui.support.xml;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

public class XmlObjectConfigurationReader
{
	private final XmlObject config;

	public XmlObjectConfigurationReader( XmlObject config )
	{
		this.config = config;
	}

	public String readString( String name, String defaultValue )
	{
		if( config == null )
			return defaultValue;
		XmlCursor cursor = config.newCursor();
		try
		{
			return cursor.toChild( config.schemaType().getName() == null ? "" : config.schemaType().getName().getNamespaceURI(), name )
					|| cursor.toChild( name ) ? cursor.getTextValue() : defaultValue;
		}
		finally
		{
			cursor.dispose();
		}
	}

	public boolean readBoolean( String name, boolean defaultValue )
	{
		return Boolean.parseBoolean( readString( name, String.valueOf( defaultValue ) ) );
	}
}

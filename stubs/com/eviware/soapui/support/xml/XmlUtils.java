// Stand-in for the platform's class XmlUtils: parses XML into XMLBeans objects.
package com.eviware.soapui.support.xml;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.IOException;

public class XmlUtils
{
	public static XmlObject createXmlObject( String xml ) throws XmlException
	{
		return XmlObject.Factory.parse( xml );
	}

	public static XmlObject createXmlObject( File file ) throws XmlException
	{
		return createXmlObject( file, new XmlOptions() );
	}

	public static XmlObject createXmlObject( File file, XmlOptions options ) throws XmlException
	{
		try
		{
			return XmlObject.Factory.parse( file, options );
		}
		catch( IOException e )
		{
			throw new XmlException( e.getMessage(), e );
		}
	}
}

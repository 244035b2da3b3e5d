/*
 * At a Web Start launch, creates directories from the jar URLs held in two system properties and
 * points soapui.home and wsi.dir at paths inside them; outside Web Start it does nothing.
 */
package com.eviware.soapui.support.jnlp;

import java.io.File;

public class WebstartUtilPro extends WebstartUtil
{
	public static void init()
	{
		if( !isWebStart() )
			return;

		try
		{
			String webStartDir = createWebStartDirectory( "eviware", System.getProperty( "reports.jar.url" ) );
			System.setProperty( "soapui.home", webStartDir + File.separator + "bin" );
		
			System.out.println(System.getProperty( "soapui.home"));
			
			webStartDir = createWebStartDirectory( "wsi-test-tools", System.getProperty( "wsitesttools.jar.url" ) );
			System.setProperty( "wsi.dir", webStartDir + File.separator + "wsi-test-tools" );
			System.out.println(System.getProperty( "wsi.dir"));
		}
		catch( Exception e )
		{
			// One catch covers both steps, so a failure in the first also leaves wsi.dir unset;
			// errors are only printed.
			e.printStackTrace();
		}
	}

}

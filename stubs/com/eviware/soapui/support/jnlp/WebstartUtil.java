// Stand-in for the platform's class WebstartUtil: Java Web Start detection and unpacking of extra jars.
package com.eviware.soapui.support.jnlp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class WebstartUtil
{
	/**
	 * Web Start sets javawebstart.version in the programs it launches.
	 */
	public static boolean isWebStart()
	{
		return System.getProperty( "javawebstart.version" ) != null;
	}

	/**
	 * Unpacks the jar at jarUrl into a folder named dir under ~/.soapui and returns that folder's path.
	 */
	public static String createWebStartDirectory( String dir, String jarUrl ) throws IOException
	{
		Path target = new File( System.getProperty( "user.home" ), ".soapui" + File.separator + dir ).toPath();
		Files.createDirectories( target );
		try( InputStream in = new URL( jarUrl ).openStream(); JarInputStream jar = new JarInputStream( in ) )
		{
			for( JarEntry entry = jar.getNextJarEntry(); entry != null; entry = jar.getNextJarEntry() )
			{
				Path file = target.resolve( entry.getName() ).normalize();
				if( !file.startsWith( target ) )
					throw new IOException( "Jar entry outside the target folder: " + entry.getName() );
				if( entry.isDirectory() )
					Files.createDirectories( file );
				else
				{
					Files.createDirectories( file.getParent() );
					Files.copy( jar, file, StandardCopyOption.REPLACE_EXISTING );
				}
			}
		}
		return target.toString();
	}
}

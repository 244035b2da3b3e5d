/*
 * Checks that starting the program outside Web Start leaves the soapui.home property and the
 * user's home alone. It points user.home at the temp folder and reports.jar.url at an empty jar,
 * starts with no project content, restores both properties, and then expects no .soapui folder in
 * the temporary home.
 */
package com.eviware.soapui.support.jnlp;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.jar.JarOutputStream;
import java.io.FileOutputStream;

import static com.eviware.soapui.ProgramFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

public class WebstartUtilProTest
{
	@TempDir
	File dir;

	@Test
	public void startOutsideWebStartChangesNothing() throws Exception
	{
		File jar = new File( dir, "reports.jar" );
		new JarOutputStream( new FileOutputStream( jar ) ).close();
		// Saved so the real home can be restored even if start throws.
		String home = System.getProperty( "user.home" );
		System.setProperty( "user.home", dir.getPath() );
		System.setProperty( "reports.jar.url", jar.toURI().toString() );
		System.setProperty( "soapui.home", "unchanged" );
		try
		{
			start( dir, "" );
		}
		finally
		{
			System.setProperty( "user.home", home );
			System.clearProperty( "reports.jar.url" );
		}
		assertEquals( "unchanged", System.getProperty( "soapui.home" ) );
		assertFalse( new File( dir, ".soapui" ).exists() );
		// Cleared after the checks so later tests do not see the value.
		System.clearProperty( "soapui.home" );
	}
}

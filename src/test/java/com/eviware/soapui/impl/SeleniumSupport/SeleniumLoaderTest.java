/*
 * Writes a jar holding two empty class entries, one in a nested package, and adds it to the
 * extension class loader. The test then checks that SeleniumLoader.loadTypes makes both types
 * resolvable by simple name in a JavaScript completion provider. start runs first so the core and
 * its class loader exist.
 */
package com.eviware.soapui.impl.SeleniumSupport;

import com.eviware.soapui.SoapUI;
import org.fife.rsta.ac.java.JarManager;
import org.fife.rsta.ac.js.SourceCompletionProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import static com.eviware.soapui.ProgramFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class SeleniumLoaderTest
{
	@TempDir
	File dir;

	@Test
	public void typesOfTheExtensionJarsReachTheCompletionProvider() throws Exception
	{
		start( dir, "" );
		File jar = new File( dir, "widgets lib.jar" );
		try( JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ) ) )
		{
			// The entries have no content; only their paths matter, since the qualified names
			// asserted below follow from them.
			out.putNextEntry( new ZipEntry( "com/acme/ui/Widget.class" ) );
			out.putNextEntry( new ZipEntry( "com/acme/Gadget.class" ) );
		}
		SoapUI.getSoapUICore().getExtensionClassLoader().addURL( jar.toURI().toURL() );
		SourceCompletionProvider provider = new SourceCompletionProvider( false );

		assertTrue( SeleniumLoader.loadTypes( new JarManager(), provider ) );
		assertEquals( "com.acme.ui.Widget", provider.getTypesFactory().getTypeDeclaration( "Widget" ).getQualifiedName() );
		assertEquals( "com.acme.Gadget", provider.getTypesFactory().getTypeDeclaration( "Gadget" ).getQualifiedName() );
	}
}

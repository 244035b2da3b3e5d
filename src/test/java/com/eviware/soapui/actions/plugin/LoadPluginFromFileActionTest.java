/*
 * Opens the plugin manager through its registered action and presses its load button three times.
 * The file choices are scripted: a plugin jar, a newer jar with the same title, and a text file
 * that is not a jar. The scripted answer to the manager dialog does the clicking and records the
 * first-column table values after each click. The test then checks the three messages, the
 * recorded listing and the jar installed under the temporary home folder.
 */
package com.eviware.soapui.actions.plugin;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.SoapUI;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import static com.eviware.soapui.ProgramFixture.find;
import static com.eviware.soapui.ProgramFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class LoadPluginFromFileActionTest
{
	@TempDir
	File dir;

	@Test
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	public void pluginManagerLoadsPluginsFromFiles() throws Exception
	{
		// user.home points at the temporary folder only while start runs and is restored in
		// finally, so a failing start cannot leave the property changed. The later check for
		// .api-testing/plugins under dir relies on the plugin folder being fixed during start.
		String home = System.getProperty( "user.home" );
		System.setProperty( "user.home", dir.getPath() );
		try
		{
			start( dir, "" );
		}
		finally
		{
			System.setProperty( "user.home", home );
		}
		// Both jars carry the title Demo and differ only by file name. That is why the second
		// install adds the restart hint, and why the table still shows one Demo row after each of
		// the three clicks.
		File plugin = jar( "demo-1.jar" );
		File newer = jar( "demo-2.jar" );
		File notJar = new File( dir, "notes.txt" );
		Files.writeString( notJar.toPath(), "no jar" );
		List<Object> listed = new ArrayList<Object>();
		Function<JDialog, Object> clickLoadThreeTimes = dialog -> {
			JTable table = find( dialog, JTable.class ).get( 0 );
			for( int i = 0; i < 3; i++ )
			{
				// The button is picked by the class of its action, not by its label.
				find( dialog, JButton.class ).stream().filter( b -> b.getAction() instanceof LoadPluginFromFileAction ).findFirst().get().doClick();
				for( int row = 0; row < table.getRowCount(); row++ )
					listed.add( table.getValueAt( row, 0 ) );
			}
			return null;
		};
		Function<String, File> cancel = title -> null;
		// The answers are listed in the order the test expects them: the manager dialog, the three
		// chosen files, then a chooser that returns null.
		ScriptedDialogs dialogs = ScriptedDialogs.install( clickLoadThreeTimes, plugin, newer, notJar, cancel );

		for( SoapUIActionGroup group : SoapUI.getActionRegistry().getActionGroups( SoapUI.getWorkspace() ) )
			for( AbstractSoapUIAction action : group.getActions() )
				if( action.getId().equals( "PluginManagerAction" ) )
					action.perform( SoapUI.getWorkspace(), null );

		assertTrue( dialogs.isDone() );
		assertEquals( 3, dialogs.messages.size() );
		assertEquals( "Plugin [Demo] installed successfully.", dialogs.messages.get( 0 ) );
		assertTrue( dialogs.messages.get( 1 ).startsWith( "Plugin [Demo] installed successfully.\nIt is recommended that you restart" ) );
		// A jar is read as a zip archive, so the text file is rejected with the zip reader's own
		// message.
		assertEquals( "zip END header not found", dialogs.messages.get( 2 ) );
		assertEquals( List.of( "Demo", "Demo", "Demo" ), listed );
		assertTrue( new File( dir, ".api-testing/plugins/demo-2.jar" ).exists() );
	}

	private File jar( String name ) throws Exception
	{
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
		manifest.getMainAttributes().put( Attributes.Name.IMPLEMENTATION_TITLE, "Demo" );
		File file = new File( dir, name );
		new JarOutputStream( new FileOutputStream( file ), manifest ).close();
		return file;
	}
}

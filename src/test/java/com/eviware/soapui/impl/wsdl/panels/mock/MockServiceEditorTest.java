/*
 * Builds the desktop panel for a mock service loaded from a one-operation fragment. It checks the
 * tab titles and that the third tab holds a licence button. It then checks that each of the four
 * script editors offers Get Data... in its popup menu, and that using it in the third editor
 * writes a property expansion into the onRequestScript setting.
 */
package com.eviware.soapui.impl.wsdl.panels.mock;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.welvitro.ready.core.Registries;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import java.io.File;
import java.util.List;

import static com.eviware.soapui.Jobs.*;
import static org.junit.jupiter.api.Assertions.*;

public class MockServiceEditorTest
{
	@TempDir
	File dir;

	@Test
	public void opensWithTabsLicenceButtonAndGetDataInScripts() throws Exception
	{
		WsdlMockService mockService = load( dir, "<con:mockService name='M'><con:mockOperation name='op'/></con:mockService>" )
				.getMockServiceList().get( 0 );
		ProWsdlMockServiceDesktopPanel<?> panel = ( ProWsdlMockServiceDesktopPanel<?> )Registries.getPanelBuilderRegistry()
				.buildDesktopPanel( mockService );
		// The panel can hold several tabbed panes; the one whose first tab is Operations is
		// picked.
		JTabbedPane tabs = all( panel, JTabbedPane.class ).stream().filter( t -> t.indexOfTab( "Operations" ) == 0 ).findFirst().get();
		assertEquals( "Operations Message Log Virt Coverage",
				tabs.getTitleAt( 0 ) + " " + tabs.getTitleAt( 1 ) + " " + tabs.getTitleAt( 2 ) );
		assertEquals( "Enter License", ( ( JButton )tabs.getComponentAt( 2 ) ).getText() );

		List<RSyntaxTextArea> editors = all( panel, RSyntaxTextArea.class );
		assertEquals( 4, editors.size() );
		// The scripted answer is the chosen property path, which the editor must wrap as
		// ${#Project#host}.
		ScriptedDialogs.install( "#Project#host" );
		for( RSyntaxTextArea editor : editors )
			assertTrue( all( editor.getPopupMenu(), JMenuItem.class ).stream().anyMatch( i -> i.getText().equals( "Get Data..." ) ) );
		all( editors.get( 2 ).getPopupMenu(), JMenuItem.class ).stream().filter( i -> i.getText().equals( "Get Data..." ) )
				.findFirst().get().doClick();
		assertEquals( "${#Project#host}", mockService.getSettings().getString( "onRequestScript", null ) );
		// Closing with true must be allowed and report success.
		assertTrue( panel.onClose( true ) );
	}
}

/*
 * Tests the database connection, JMS server and event handler toolbar actions. Each test loads a
 * project from an XML fragment, scripts answers for the list dialog and the form it opens, and
 * performs the action. It then reloads the project to confirm the changes were saved. The handlers
 * check button states and table contents while they work the dialogs, and the messages the action
 * raised are checked afterwards.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.support.connections.JmsServer;
import com.eviware.x.form.XFormDialog;
import com.welvitro.ready.jms.JmsConnector;
import com.welvitro.ready.jms.JmsConnectorRegistry;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JDialog;
import javax.swing.JTable;
import java.io.File;
import java.util.function.Function;

import static com.eviware.soapui.Jobs.*;
import static com.eviware.soapui.impl.wsdl.support.connections.JmsServerWizard.*;
import static org.junit.jupiter.api.Assertions.*;

public class ToolbarDialogsTest
{
	@TempDir
	File dir;

	@Test
	public void jdbcListsConfiguresAndTestsConnections() throws Exception
	{
		// Two connections to the same in-memory H2 database; the second adds an unknown setting,
		// so testing it fails with a message that names that setting.
		WsdlProjectPro project = load( dir, "<con:databaseConnection name='good' driver='org.h2.Driver' connectionString='jdbc:h2:mem:t11'/>"
				+ "<con:databaseConnection name='bad' connectionString='jdbc:h2:mem:t11;NOSUCHSETTING=1'/>" );
		ScriptedDialogs dialogs = ScriptedDialogs.install();
		// The first answer works the list dialog; the second fills the form that Configures opens.
		dialogs.answer( ( Function<JDialog, Boolean> )d -> {
			JTable table = first( d, JTable.class );
			assertEquals( 2, table.getRowCount() );
			// Both buttons stay disabled until a row is selected and are disabled again once the
			// selection is cleared.
			assertFalse( button( d, "Configures" ).isEnabled() || button( d, "Test" ).isEnabled() );
			// Row 1, the bad connection, is tested before row 0, so the failure is message 0 and
			// the success is message 1.
			table.setRowSelectionInterval( 1, 1 );
			button( d, "Test" ).doClick();
			table.setRowSelectionInterval( 0, 0 );
			button( d, "Test" ).doClick();
			button( d, "Configures" ).doClick();
			assertEquals( "renamed", table.getValueAt( 0, 0 ) );
			table.clearSelection();
			assertFalse( button( d, "Configures" ).isEnabled() || button( d, "Test" ).isEnabled() );
			return true;
		}, ( Function<XFormDialog, Boolean> )f -> {
			f.getFormField( "Name" ).setValue( "renamed" );
			return true;
		} );
		action( JdbcFromToolbarAction.class ).perform( project, null );
		// (?s) lets .* cross line breaks, because the driver's error text can span several lines.
		assertTrue( dialogs.messages.get( 0 ).matches( "(?s).*\\[bad\\] failed.*NOSUCHSETTING.*" ), dialogs.messages.get( 0 ) );
		assertEquals( "The connection to [good] succeeded", dialogs.messages.get( 1 ) );
		// The rename must be stored in the project file, not only shown in the table.
		assertEquals( "renamed", reload( project ).getDatabaseConnectionContainer().getDatabaseConnectionAt( 0 ).getName() );
	}

	@Test
	public void jmsWizardStoresFieldsAndFillsFromConnector() throws Exception
	{
		// Registers a connector that supplies the context class, provider URL and connection
		// factory.
		JmsConnectorRegistry.getInstance().register( new JmsConnector( "Vendor", "v.Context", "tcp://localhost:1", "Factory" ) );
		WsdlProjectPro project = load( dir, "<con:jmsServer><con:properties><con:property><con:name>extra</con:name>"
				+ "<con:value>1</con:value></con:property></con:properties></con:jmsServer>" );
		ScriptedDialogs.install( ( Function<JDialog, Boolean> )d -> {
			first( d, JTable.class ).setRowSelectionInterval( 0, 0 );
			button( d, "Configure" ).doClick();
			return true;
		}, ( Function<XFormDialog, Boolean> )f -> {
			// Choosing the connector fills in the context class and locks it; choosing no
			// connector clears the URL and unlocks it; choosing the connector again refills the
			// values before the URL is overridden.
			f.getFormField( JMS_CONNECTOR ).setValue( "Vendor" );
			assertEquals( "v.Context", f.getValue( INITIAL_CONTEXT_CLASS ) );
			assertFalse( field( f, INITIAL_CONTEXT_CLASS ).isEnabled() );
			f.getFormField( JMS_CONNECTOR ).setValue( NO_CONNECTOR );
			assertEquals( "", f.getValue( PROVIDER_URL ) );
			assertTrue( field( f, INITIAL_CONTEXT_CLASS ).isEnabled() );
			f.getFormField( JMS_CONNECTOR ).setValue( "Vendor" );
			f.getFormField( PROVIDER_URL ).setValue( "tcp://localhost:2" );
			f.getFormField( USER_NAME ).setValue( "user" );
			f.getFormField( PASSWORD ).setValue( "secret" );
			// Sets the value column of the single extra property row from 1 to 2.
			first( field( f, EXTRA_PROPERTIES ), JTable.class ).setValueAt( "2", 0, 1 );
			return true;
		} );
		action( JmsAction.class ).perform( project, null );
		JmsServer server = reload( project ).getJmsServerContainer().getJmsServerList().get( 0 );
		// Joined into one string so that a single assertion shows all seven values; the URL is the
		// one typed, not the connector's.
		assertEquals( "Vendor v.Context tcp://localhost:2 Factory user secret 2", String.join( " ", server.getConnectorLabel(),
				server.getInitialContextFactory(), server.getProviderUrl(), server.getConnectionFactory(), server.getUsername(),
				server.getPassword(), server.getExtraPropertiesHolder().getPropertyValue( "extra" ) ) );
	}

	@Test
	public void eventsAddsAndRemovesHandlersKeptInTheProject() throws Exception
	{
		// The first two answers serve the first run of the action, where Add opens the naming form
		// before the script is typed; the third serves the second run, which selects the stored
		// handler and removes it.
		ScriptedDialogs.install( ( Function<JDialog, Boolean> )d -> {
			// Remove stays disabled while nothing is selected.
			assertFalse( button( d, "Remove" ).isEnabled() );
			button( d, "Add" ).doClick();
			first( d, RSyntaxTextArea.class ).setText( "log.info 'step'" );
			return true;
		}, ( Function<XFormDialog, Boolean> )f -> {
			f.getFormField( "Event Type" ).setValue( "TestRunListener.afterStep" );
			f.getFormField( "Name" ).setValue( "logStep" );
			return true;
		}, ( Function<JDialog, Boolean> )d -> {
			first( d, JTable.class ).setRowSelectionInterval( 0, 0 );
			assertEquals( "log.info 'step'", first( d, RSyntaxTextArea.class ).getText() );
			button( d, "Remove" ).doClick();
			assertEquals( 0, first( d, JTable.class ).getRowCount() );
			return true;
		}, true );
		// An empty fragment gives a project with no event handlers.
		WsdlProjectPro project = load( dir, "" );
		action( EventsFromToolbarAction.class ).perform( project, null );
		project = reload( project );
		// Read from the raw config of the reloaded project, so this checks what was saved.
		assertEquals( "TestRunListener.afterStep logStep log.info 'step'", String.join( " ", project.getConfig().getEventHandlerArray( 0 )
				.getType(), project.getConfig().getEventHandlerArray( 0 ).getName(), project.getConfig().getEventHandlerArray( 0 ).getScript() ) );
		action( EventsFromToolbarAction.class ).perform( project, null );
		assertEquals( 0, reload( project ).getConfig().sizeOfEventHandlerArray() );
	}
}

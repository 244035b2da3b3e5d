/*
 * Exercises the desktop panels that the panel-builder registry builds for a REST request, for REST
 * and JMS test steps, and for the main window's environment selector, plus the rename-environment
 * action. Before each test, start installs a new core and Guice injector and a local HTTP server
 * on a free port. Each test then calls load, which copies a project resource into the temporary
 * directory with that server's address and any extra environment elements filled in. Panels are
 * driven directly or on the event thread, and waitFor polls until an asynchronous run shows its
 * result. After each test, stop shuts the server and disposes of the last frame a test stored.
 */
package com.eviware.soapui;

import com.eviware.soapui.config.EnvironmentConfig;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.panels.request.views.content.RestRequestContentView;
import com.eviware.soapui.impl.settings.SettingsImpl;
import com.eviware.soapui.impl.support.components.ModelItemXmlEditor;
import com.eviware.soapui.impl.support.panels.AbstractHttpRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.environment.RenameEnviromentAction;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.JMSTestStep;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.model.iface.SubmitListener;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.editor.views.xml.form2.FormEditorView;
import com.eviware.soapui.support.propertyexpansion.GetDataCell;
import com.eviware.soapui.support.walkthrough.WalkthroughFeature;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.x.form.XFormDialog;
import com.google.inject.Guice;
import com.sun.net.httpserver.HttpServer;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.Registries;
import org.jdesktop.swingx.JXList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The request and test step editors as a navigator double-click opens them from the panel-builder registry.
 */
public class RequestEditorsTest
{
	/**
	 * JUnit fills this with a new temporary directory for each test, and the project and workspace
	 * files are written there.
	 */
	@TempDir
	File dir;
	/**
	 * Answers every path with "items for " followed by the raw query string.
	 */
	private HttpServer server;
	private String endpoint;
	/**
	 * Set by show and by the main-window test, and disposed in stop; show overwrites it, so a test
	 * that shows several frames disposes of each one itself before showing the next.
	 */
	private JFrame frame;

	@BeforeEach
	public void start() throws Exception
	{
		// Each test gets its own core with a new settings object.
		SoapUI.setSoapUICore( new SoapUICore( new SettingsImpl() ) );
		// The injector is not kept; it is built against the core installed on the line above, so
		// it must come after setSoapUICore.
		Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ), new SoapUIUserInterfaceModule() );
		// Port 0 makes the system choose a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		// e.g. a request to "/x?q=coffee" gets 200 with "items for q=coffee", which is the text
		// the first test waits for; with no query, getQuery gives null and the body is "items for
		// null".
		server.createContext( "/", exchange -> {
			byte[] body = ( "items for " + exchange.getRequestURI().getQuery() ).getBytes( StandardCharsets.UTF_8 );
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		server.start();
		// The real port is only known after binding, so it is read back from the server.
		endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterEach
	public void stop()
	{
		// A delay of 0 stops at once instead of waiting for exchanges still in progress.
		server.stop( 0 );
		if( frame != null )
			frame.dispose();
	}

	/**
	 * The saved workspace.xml lists the imported project, so SoapUIPro.main can later open the
	 * same setup; passing "" adds no environments.
	 */
	private WsdlProjectPro load( String environments ) throws Exception
	{
		File file = new File( dir, "shop.xml" );
		// The resource is looked up next to this class; if it is missing, getResourceAsStream
		// gives null and this fails with NullPointerException.
		String xml = new String( getClass().getResourceAsStream( "editors-project.xml" ).readAllBytes(), StandardCharsets.UTF_8 );
		Files.writeString( file.toPath(), xml.replace( "ENDPOINT", endpoint ).replace( "ENVIRONMENTS", environments ) );
		WorkspaceImpl workspace = new WorkspaceImpl( new File( dir, "workspace.xml" ).getPath() );
		WsdlProjectPro project = ( WsdlProjectPro )workspace.importProject( file.getPath() );
		workspace.save();
		return project;
	}

	private static WsdlTestCase testCase( WsdlProjectPro project )
	{
		return project.getTestSuiteByName( "Suite" ).getTestCaseByName( "Case" );
	}

	/**
	 * Entries are turned into strings with String.valueOf so they compare equal to List.of
	 * strings; a null entry becomes "null".
	 */
	private static List<Object> items( JComboBox<?> combo )
	{
		List<Object> items = new ArrayList<Object>();
		for( int i = 0; i < combo.getModel().getSize(); i++ )
			items.add( String.valueOf( combo.getModel().getElementAt( i ) ) );
		return items;
	}

	/**
	 * The frame is built and shown on the event thread; the three empty invokeAndWait calls then
	 * let events queued by showing it run before the caller inspects the screen.
	 */
	private void show( JComponent component ) throws Exception
	{
		SwingUtilities.invokeAndWait( () -> {
			frame = new JFrame();
			frame.getContentPane().add( component );
			frame.setSize( 900, 600 );
			frame.setVisible( true );
		} );
		for( int i = 0; i < 3; i++ )
			SwingUtilities.invokeAndWait( () -> {
			} );
	}

	/**
	 * Polls up to 250 times with a 20 ms sleep each, about 5 seconds. Each sleep runs on the event
	 * thread, so queued UI updates run between polls. The final assertTrue makes a timeout fail
	 * the test.
	 */
	private static void waitFor( BooleanSupplier condition ) throws Exception
	{
		for( int i = 0; i < 250 && !condition.getAsBoolean(); i++ )
			SwingUtilities.invokeAndWait( () -> sleep() );
		assertTrue( condition.getAsBoolean() );
	}

	private static void sleep()
	{
		try
		{
			// Sleeping inside invokeAndWait blocks the event thread for the 20 ms.
			Thread.sleep( 20 );
		}
		catch( InterruptedException e )
		{
			// Restores the interrupt flag instead of dropping the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Counts, across all windows, the labels that are showing and carry the feature's text; labels
	 * in hidden or disposed windows are not counted, so the result is how often the hint is on
	 * screen now.
	 */
	private static long hintsShown( WalkthroughFeature feature )
	{
		long count = 0;
		for( Window window : Window.getWindows() )
			count += Jobs.all( window, JLabel.class ).stream().filter( label -> label.isShowing() && feature.getText().equals( label.getText() ) ).count();
		return count;
	}

	@Test
	public void restRequestEditorListsEndpointsEditsParametersAndRuns() throws Exception
	{
		WsdlProjectPro project = load( "" );
		RestRequest request = ( ( RestService )project.getInterfaceByName( "Shop API" ) ).getAllResources().get( 0 )
				.getRestMethodList().get( 0 ).getRequestList().get( 0 );
		AbstractHttpRequestDesktopPanel<?, ?> panel = ( AbstractHttpRequestDesktopPanel<?, ?> )Registries.getPanelBuilderRegistry()
				.buildDesktopPanel( request );
		// The panel's first combo is the endpoint list; with no environments it holds only the
		// test server's endpoint.
		JComboBox<?> endpoints = Jobs.all( panel, JComboBox.class ).get( 0 );
		assertEquals( List.of( endpoint ), items( endpoints ) );

		ModelItemXmlEditor<?, ?> editor = Jobs.all( panel, ModelItemXmlEditor.class ).get( 0 );
		// Setting the form view's first text field writes through to parameter q at once, with no
		// separate commit.
		Jobs.all( editor.getView( FormEditorView.VIEW_ID ).getComponent(), JTextField.class ).get( 0 ).setText( "coffee" );
		assertEquals( "coffee", request.getParams().getProperty( "q" ).getValue() );
		// The run is asynchronous, so the response text is polled for instead of checked right
		// away.
		panel.getRunAction().actionPerformed( null );
		waitFor( () -> Jobs.all( panel, JTextArea.class ).stream().anyMatch( area -> area.getText().equals( "items for q=coffee" ) ) );

		JTable params = ( ( RestRequestContentView )editor.getView( "HTTP Content" ) ).getParamsTable().getParamsTable();
		// The drop point lies 2 px inside the value cell of row 0, so it hits column 1 and not the
		// cell border.
		Rectangle cell = params.getCellRect( 0, 1, false );
		DropTarget dropTarget = params.getDropTarget();
		// The event is stubbed: it offers only the string flavor carrying a property expansion,
		// and acceptDrop and dropComplete do nothing, so no real drag session is needed.
		dropTarget.drop( new DropTargetDropEvent( dropTarget.getDropTargetContext(), new Point( cell.x + 2, cell.y + 2 ),
				DnDConstants.ACTION_REFERENCE, DnDConstants.ACTION_REFERENCE )
		{
			public boolean isDataFlavorSupported( DataFlavor flavor )
			{
				return flavor.equals( DataFlavor.stringFlavor );
			}

			public Transferable getTransferable()
			{
				return new StringSelection( "${#Project#item}" );
			}

			public void acceptDrop( int action )
			{
			}

			public void dropComplete( boolean success )
			{
			}
		} );
		assertEquals( "${#Project#item}", request.getParams().getProperty( "q" ).getValue() );

		// Staging has one HTTP and one JMS endpoint; once it is active, the REST panel lists only
		// the HTTP one and disables the combo.
		EnvironmentConfig staging = project.getConfig().addNewEnvironment();
		staging.setName( "Staging" );
		staging.addEndpoint( "http://127.0.0.1:1/staging" );
		staging.addEndpoint( "jms://staging" );
		project.setActiveEnvironment( project.getEnvironmentByName( "Staging" ) );
		assertEquals( List.of( "http://127.0.0.1:1/staging" ), items( endpoints ) );
		assertFalse( endpoints.isEnabled() );

		// After onClose, the combo keeps the Staging list even when Live becomes active, showing
		// that the closed panel no longer follows environment changes.
		panel.onClose( false );
		project.getConfig().addNewEnvironment().setName( "Live" );
		project.setActiveEnvironment( project.getEnvironmentByName( "Live" ) );
		assertEquals( List.of( "http://127.0.0.1:1/staging" ), items( endpoints ) );
	}

	@Test
	public void restTestStepOffersGetDataAndShowsEachHintOnce() throws Exception
	{
		WsdlTestCase testCase = testCase( load( "" ) );
		DesktopPanel getPanel = Registries.getPanelBuilderRegistry().buildDesktopPanel( testCase.getTestStepByName( "Get items" ) );
		ModelItemXmlEditor<?, ?> editor = Jobs.all( getPanel.getComponent(), ModelItemXmlEditor.class ).get( 0 );
		RestRequestContentView content = ( RestRequestContentView )editor.getView( "HTTP Content" );
		JTable params = content.getParamsTable().getParamsTable();
		// The value column of the parameters table uses the Get Data cell editor.
		assertTrue( params.getCellEditor( 0, 1 ) instanceof GetDataCell );
		// The single scripted answer is taken by the prompt that the cell editor's first popup
		// item opens; the cell then holds it as "${#Project#item}".
		ScriptedDialogs.install( "#Project#item" );
		params.editCellAt( 0, 1 );
		JTextField field = ( JTextField )params.getEditorComponent();
		( ( JMenuItem )field.getComponentPopupMenu().getComponent( 0 ) ).doClick();
		// Stopping the edit commits the editor's text to the table model before it is read.
		params.getCellEditor().stopCellEditing();
		assertEquals( "${#Project#item}", params.getValueAt( 0, 1 ) );
		JTextArea body = Jobs.all( content.getComponent(), JTextArea.class ).get( 0 );
		// The request body area offers Get Data as the first item of its popup menu as well.
		assertEquals( "Get Data...", ( ( JMenuItem )body.getComponentPopupMenu().getComponent( 0 ) ).getText() );

		show( getPanel.getComponent() );
		// Each hint appears once when its step panel is first shown.
		assertEquals( 1, hintsShown( WalkthroughFeature.REST_REQUEST_EDITOR_GET_DATA_BUTTON ) );
		frame.dispose();
		DesktopPanel postPanel = Registries.getPanelBuilderRegistry().buildDesktopPanel( testCase.getTestStepByName( "Add item" ) );
		show( postPanel.getComponent() );
		assertEquals( 1, hintsShown( WalkthroughFeature.REST_REQUEST_PAYLOAD ) );
		frame.dispose();
		// This is a new panel for the same step; expecting 0 checks that a hint already shown is
		// not shown again.
		show( Registries.getPanelBuilderRegistry().buildDesktopPanel( testCase.getTestStepByName( "Get items" ) ).getComponent() );
		assertEquals( 0, hintsShown( WalkthroughFeature.REST_REQUEST_EDITOR_GET_DATA_BUTTON ) );
	}

	@Test
	public void jmsStepOffersJmsEndpointsAndTagsSubmits() throws Exception
	{
		JMSTestStep step = ( JMSTestStep )testCase( load( "" ) ).getTestStepByName( "Send" );
		DesktopPanel panel = Registries.getPanelBuilderRegistry().buildDesktopPanel( step );
		AbstractHttpRequestDesktopPanel<?, ?> requestPanel = ( AbstractHttpRequestDesktopPanel<?, ?> )panel.getComponent();
		assertEquals( List.of( "jms://orders" ), items( Jobs.all( requestPanel, JComboBox.class ).get( 0 ) ) );
		for( ModelItemXmlEditor<?, ?> editor : Jobs.all( requestPanel, ModelItemXmlEditor.class ) )
			assertNull( editor.getInspector( "HTTP Headers" ) );

		AtomicReference<Object> tagged = new AtomicReference<Object>();
		// After a submit, the listener records the context's JMS_TEST_STEP property; assertSame
		// then checks that this property is the step object itself.
		requestPanel.getRequest().addSubmitListener( new SubmitListener()
		{
			public boolean beforeSubmit( Submit submit, SubmitContext context )
			{
				return true;
			}

			public void afterSubmit( Submit submit, SubmitContext context )
			{
				tagged.set( context.getProperty( "JMS_TEST_STEP" ) );
			}
		} );
		requestPanel.getRunAction().actionPerformed( null );
		waitFor( () -> tagged.get() != null );
		assertSame( step, tagged.get() );
	}

	@Test
	public void toolbarSelectorFollowsNavigatorAndSwitchesEnvironment() throws Exception
	{
		WsdlProjectPro saved = load( "<con:environment name='Dev'/><con:environment name='Test'/>" );
		// Starts the full program on the workspace that load saved; the empty invokeAndWait lets
		// the startup events queued so far run.
		SoapUIPro.main( new String[] { new File( dir, "workspace.xml" ).getPath() } );
		SwingUtilities.invokeAndWait( () -> {
		} );
		frame = UISupport.getMainFrame();
		// The first combo on the main frame's first toolbar is the environment selector; it starts
		// disabled and empty because nothing is selected.
		JComboBox<?> combo = Jobs.all( Jobs.all( frame, JToolBar.class ).get( 0 ), JComboBox.class ).get( 0 );
		assertFalse( combo.isEnabled() );
		assertEquals( 0, combo.getItemCount() );

		// Looked up by name in the workspace that main opened, not taken from the instance that
		// load returned.
		WsdlProjectPro project = ( WsdlProjectPro )SoapUI.getWorkspace().getProjectByName( saved.getName() );
		SwingUtilities.invokeAndWait( () -> SoapUI.getDesktop().selectModelItem( testCase( project ) ) );
		assertTrue( combo.isEnabled() );
		assertEquals( List.of( "Dev", "Test" ), items( combo ) );
		// Choosing index 1 makes Test the project's active environment.
		SwingUtilities.invokeAndWait( () -> combo.setSelectedIndex( 1 ) );
		assertEquals( "Test", project.getActiveEnvironment().getName() );

		// Selecting the workspace, which is not inside a project, disables and empties the
		// selector again.
		SwingUtilities.invokeAndWait( () -> SoapUI.getDesktop().selectModelItem( SoapUI.getWorkspace() ) );
		assertFalse( combo.isEnabled() );
		assertEquals( 0, combo.getItemCount() );
	}

	@Test
	public void renameEnvironmentStripsActiveMarkAndRefusesUsedName() throws Exception
	{
		WsdlProjectPro project = load( "<con:environment name='Dev'/><con:environment name='Test'/>" );
		project.setActiveEnvironment( project.getEnvironmentByName( "Test" ) );
		// The second entry carries the active mark, as the environment list shows it; renaming it
		// must still reach the Test environment.
		JXList list = new JXList( new Object[] { "Dev", "Test (active)" } );
		RenameEnviromentAction action = new RenameEnviromentAction( project, list );
		Function<XFormDialog, Boolean> renameToQa = dialog -> {
			dialog.getFormField( RenameEnviromentAction.RenameEnvironmentDialog.NAME ).setValue( "QA" );
			return true;
		};
		// Both answers set the name to QA and press OK: the first renames Test, and the second
		// tries to rename Dev to the now-used name.
		ScriptedDialogs dialogs = ScriptedDialogs.install( renameToQa, renameToQa );

		list.setSelectedIndex( 1 );
		action.actionPerformed( null );
		assertEquals( "QA", project.getActiveEnvironment().getName() );
		list.setSelectedIndex( 0 );
		action.actionPerformed( null );
		// The refused rename reports this exact message and leaves Dev unchanged.
		assertEquals( List.of( "New environment name need to be unique!" ), dialogs.messages );
		assertEquals( "Dev", project.getEnvironmentList().get( 0 ).getName() );
	}
}

/*
 * Runs several of the application's features end to end: a REST test step run from its panel
 * against a local HTTP server, the quick functional-test wizard, a JDBC connection test using
 * property expansion, stored security scan runs, and the component filter field. Before each test
 * a fresh local server starts on a free port and counts requests; most tests write a project XML
 * file into a temporary folder and load it, after starting either the whole program or only the
 * injector. Dialogs are answered by ScriptedDialogs, the Swing tree is searched with find, and
 * asynchronous results are awaited with waitFor, which also lets the event thread finish.
 */
package com.eviware.soapui;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.panels.DatabaseConnectionPanel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.ProRestTestRequestDesktopPanel;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.ui.readydialog.components.ComponentFilterField;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.sun.net.httpserver.HttpServer;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.core.Registries;
import com.welvitro.ready.db.model.dashboard.SecureScanRun;
import com.welvitro.ready.db.repository.SecurityScanResultRepository;
import com.welvitro.ready.ui.BoxSelector;
import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.actions.file.QuickCreateFunctionalTestAction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs that the start's registrations, property expansion scopes, the default environment and
 * placeholder images join.
 */
public class JoinedJobsTest
{
	/**
	 * Namespace declarations for the project XML written by load; the con: prefix names the config
	 * elements and xsi:type picks their types.
	 */
	private static final String NS = "xmlns:con='http://eviware.com/soapui/config' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'";

	@TempDir
	File dir;
	private HttpServer server;
	/**
	 * Counts requests to /hello, so tests can check the endpoint was called exactly once.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private String url;

	@BeforeEach
	public void startServer() throws Exception
	{
		// Port 0 lets the operating system choose a free port, which the URL below reads back.
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/hello", exchange -> {
			hits.incrementAndGet();
			byte[] body = "hello back".getBytes( StandardCharsets.UTF_8 );
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			// Closing the exchange completes the response.
			exchange.close();
		} );
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterEach
	public void stop()
	{
		// stop(0) shuts down without waiting for open exchanges.
		server.stop( 0 );
		// Only tests that started the whole program have a main frame to dispose.
		if( SoapUI.getDesktop() != null && SoapUI.getDesktop().getMainFrame() != null )
			SoapUI.getDesktop().getMainFrame().dispose();
	}

	@Test
	public void restTestStepOpensOnDoubleClickAndRunShowsTheResponse() throws Exception
	{
		WorkspaceImpl workspace = start();
		WsdlProject project = load( workspace, "<con:interface xsi:type='con:RestService' type='rest' name='S'>"
				+ "<con:endpoints><con:endpoint>" + url + "</con:endpoint></con:endpoints>"
				+ "<con:resource name='/hello' path='/hello'><con:method name='GET' method='GET'/></con:resource></con:interface>"
				+ "<con:testSuite name='TS'><con:testCase name='TC'><con:testStep type='restrequest' name='Step'>"
				+ "<con:config xsi:type='con:RestRequestStep' service='S' resourcePath='/hello' methodName='GET'>"
				+ "<con:restRequest name='Step'><con:endpoint>" + url + "</con:endpoint></con:restRequest>"
				+ "</con:config></con:testStep></con:testCase></con:testSuite>" );

		// A one-element array lets the lambda run on the event thread hand the panel back.
		ProRestTestRequestDesktopPanel[] panel = new ProRestTestRequestDesktopPanel[1];
		SwingUtilities.invokeAndWait( () -> panel[0] = ( ProRestTestRequestDesktopPanel )SoapUI.getDesktop()
				.showDesktopPanel( project.getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getTestStepAt( 0 ) ) );
		// Runs the panel's run action on the event thread, as a click would.
		SwingUtilities.invokeAndWait( () -> panel[0].getRunAction().actionPerformed( null ) );

		// The response arrives asynchronously; a text area holding exactly the server's body shows
		// the response was displayed.
		waitFor( () -> !find( panel[0], JTextArea.class, area -> area.getText().equals( "hello back" ) ).isEmpty() );
		assertEquals( 1, hits.get() );
	}

	@Test
	public void newFunctionalTestFromOneUrlRunsItsRequest() throws Exception
	{
		WorkspaceImpl workspace = start();
		// Answers are used in order: pick the REST URL option, fill in the URL and step the wizard
		// forward four times, then choose to run the test case.
		ScriptedDialogs dialogs = ScriptedDialogs.install( select( QuickCreateFunctionalTestAction.REST_URL_OPTION ),
				( Function<WizardDialog, Object> )wizard -> {
					find( wizard, JTextArea.class, area -> true ).get( 0 ).setText( url + "/hello" );
					for( int step = 0; step < 4; step++ )
						wizard.next();
					return null;
				}, select( "Run Test Case" ) );

		SwingUtilities.invokeAndWait( () -> Registries.getActionRegistry().getAction( "QuickCreateFunctionalTestAction" )
				.perform( workspace, null ) );

		// Done when the request arrived once and every scripted answer has been used.
		waitFor( () -> hits.get() == 1 && dialogs.isDone() );
		assertEquals( 1, workspace.getProjectCount() );
		// No message dialog was shown during the run.
		assertEquals( List.of(), dialogs.messages );
	}

	@Test
	public void jdbcConnectionStringExpandsAProjectProperty() throws Exception
	{
		// The connection string is the expression ${#Project#url}, which must expand to the
		// in-memory H2 URL for the connection test to succeed.
		WsdlProject project = load( startInjector(), "<con:properties><con:property><con:name>url</con:name>"
				+ "<con:value>jdbc:h2:mem:joined</con:value></con:property></con:properties>"
				+ "<con:databaseConnection name='h2' driver='org.h2.Driver' connectionString='${#Project#url}'/>" );
		ScriptedDialogs dialogs = ScriptedDialogs.install( ( Function<Container, Object> )dialog -> {
			DatabaseConnectionPanel panel = find( dialog, DatabaseConnectionPanel.class, p -> true ).get( 0 );
			// Selects the only connection row before testing it.
			panel.getDataConnectionTable().setRowSelectionInterval( 0, 0 );
			panel.getTestConnectionAction().actionPerformed( null );
			return null;
		} );

		Registries.getActionRegistry().getAction( "JdbcFromToolbarAction" ).perform( project, null );

		// The success message names the connection, showing the expanded URL connected.
		assertEquals( List.of( "The connection to [h2] succeeded" ), dialogs.messages );
	}

	@Test
	public void securityRunStoresOneScanRunPerScanWithTheDefaultEnvironment() throws Exception
	{
		// The injector is kept so the test can read the scan result repository from it.
		Injector injector = Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ),
				new SoapUIUserInterfaceModule() );
		// One file-wait step whose security test holds two scans, A and B.
		WsdlProject project = load( new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() ),
				"<con:testSuite name='TS'><con:testCase name='TC'><con:testStep type='filewait' name='Wait' id='w'>"
						+ "<con:config><fileName>" + dir + "</fileName></con:config></con:testStep>"
						+ "<con:securityTest name='ST'><con:testStepSecurityTest testStepId='w'>"
						+ "<con:securityScan name='A' type='A'/><con:securityScan name='B' type='B'/>"
						+ "</con:testStepSecurityTest></con:securityTest></con:testCase></con:testSuite>" );

		SecurityTest securityTest = project.getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getSecurityTestList().get( 0 );
		securityTest.run();

		List<String> environments = new ArrayList<String>();
		for( SecureScanRun run : injector.getInstance( SecurityScanResultRepository.class ).getRuns() )
			environments.add( run.getEnvironmentName() );
		// One stored run per scan, each named with the default environment.
		assertEquals( List.of( "Default", "Default" ), environments );
	}

	@Test
	public void filterFieldHidesNonMatchingComponentsAndClearIconShowsAll() throws Exception
	{
		JPanel panel = new JPanel();
		List<JLabel> labels = new ArrayList<JLabel>();
		// The filter text "alp" matches alpha and alphabet but not beta.
		for( String name : new String[] { "alpha", "beta", "alphabet" } )
		{
			JLabel label = new JLabel( name );
			label.setName( name );
			labels.add( label );
			panel.add( label );
		}
		ComponentFilterField<JLabel> field = new ComponentFilterField<JLabel>( labels,
				new ComponentFilterField.FilterableContainer<JLabel>()
				{
					public void clear()
					{
						panel.removeAll();
					}

					public void refresh()
					{
						panel.revalidate();
					}

					public Consumer<JLabel> getComponentAdder()
					{
						return panel::add;
					}
				}, Executors.newSingleThreadScheduledExecutor() );
		SwingUtilities.invokeAndWait( () -> {
			field.setSize( 200, 24 );
			field.setText( "alp" );
			// The key listeners are called directly with a typed p, as typing would.
			for( KeyListener listener : field.getKeyListeners() )
				listener.keyPressed( new KeyEvent( field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_P, 'p' ) );
		} );
		// The result is awaited rather than asserted at once, since the field is given an
		// executor.
		waitFor( () -> panel.getComponentCount() == 2 );
		// The matching labels are the original objects, re-added in list order.
		assertEquals( List.of( labels.get( 0 ), labels.get( 2 ) ), List.of( panel.getComponents() ) );

		SwingUtilities.invokeAndWait( () -> {
			// Paints once, then clicks at x 193 of the 200-pixel width and mid-height 12 of 24,
			// where the clear icon is expected.
			field.paint( new BufferedImage( 200, 24, BufferedImage.TYPE_INT_ARGB ).getGraphics() );
			field.dispatchEvent( new MouseEvent( field, MouseEvent.MOUSE_CLICKED, 0, 0, 193, 12, 1, false ) );
		} );
		assertEquals( "", field.getText() );
		// Clearing the text brings back all three labels.
		assertEquals( 3, panel.getComponentCount() );
	}

	/**
	 * The program as the README starts it, with an empty workspace.
	 */
	private WorkspaceImpl start() throws Exception
	{
		// Runs main with the workspace file path as its only argument.
		SoapUIPro.main( new String[] { new File( dir, "ws.xml" ).getPath() } );
		// An empty invokeAndWait returns only after events queued before it have run, letting
		// start-up work on the event thread finish.
		SwingUtilities.invokeAndWait( () -> {
		} );
		return ( WorkspaceImpl )SoapUI.getWorkspace();
	}

	private WorkspaceImpl startInjector() throws Exception
	{
		// The injector is built only for its side effect of filling the registries that the test
		// then reads.
		Guice.createInjector( new ReadyApiCoreModule( SoapUI.getSoapUICore() ), new SoapUIUserInterfaceModule() );
		return new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
	}

	private WsdlProject load( WorkspaceImpl workspace, String content ) throws Exception
	{
		File file = new File( dir, "project.xml" );
		// Overwrites project.xml in the test folder, so each test loads one project.
		Files.writeString( file.toPath(), "<con:soapui-project name='P' " + NS + ">" + content + "</con:soapui-project>" );
		return workspace.importProject( file.getPath() );
	}

	/**
	 * An answer that clicks the box with the given label in the dialog shown.
	 */
	private static Function<Container, Object> select( String label )
	{
		return dialog -> {
			// Takes the first box whose label matches exactly; get(0) fails the test when none
			// does.
			find( dialog, BoxSelector.class, box -> box.getLabel().equals( label ) ).get( 0 ).setSelected( true );
			return null;
		};
	}

	/**
	 * Depth-first over the component tree, checking the component itself before its children.
	 */
	private static <T> List<T> find( Component component, Class<T> type, Predicate<T> match )
	{
		List<T> found = new ArrayList<T>();
		if( type.isInstance( component ) && match.test( type.cast( component ) ) )
			found.add( type.cast( component ) );
		if( component instanceof Container )
			for( Component child : ( ( Container )component ).getComponents() )
				found.addAll( find( child, type, match ) );
		return found;
	}

	private static void waitFor( BooleanSupplier condition ) throws Exception
	{
		// Polls every 50 ms for up to 10 s, failing with "timed out" once time runs out.
		for( long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep( 50 ) )
			assertTrue( System.currentTimeMillis() < end, "timed out" );
		// Then lets queued event-thread work finish before the assertions read Swing state.
		SwingUtilities.invokeAndWait( () -> {
		} );
	}
}

/*
 * Runs the New Functional Test menu command from start to finish against an embedded HTTP server
 * on a free loopback port, with each dialog answered in turn by a scripted handler. Each test
 * starts the program and installs a queue of handlers built from choose, wizard, click, none and
 * endpoint. It then triggers the menu item on the event thread and checks both the project that
 * was built and the requests the server logged. The server records each request as its method and
 * URI, and replies with the status and delay the test last set, so tests change those fields
 * before acting.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.SoapUI;
import com.eviware.soapui.SoapUIPro;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.registry.RestRequestStepFactory;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringToObjectMap;
import com.eviware.soapui.ui.support.EndpointUtil;
import com.sun.net.httpserver.HttpServer;
import com.welvitro.ready.ui.BoxSelector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * File → New Functional Test against a local HTTP server, driven through the quick-start dialog and
 * the wizard as a user would.
 */
public class QuickCreateFunctionalTestActionTest
{
	/**
	 * A fresh directory for each test, holding the workspace file, saved projects and the
	 * definition files written by write and wadl.
	 */
	@TempDir
	File dir;

	private HttpServer server;
	/**
	 * The server's handler thread appends here while the test thread reads, hence a copy-on-write
	 * list; it is cleared before each scripted round so assertions see only that round's requests.
	 */
	private final List<String> received = new CopyOnWriteArrayList<String>();
	/**
	 * Labels of the choice boxes in each dialog choose answers, appended in order across all
	 * rounds of one test and never cleared.
	 */
	private final List<String> offered = new ArrayList<String>();
	/**
	 * The server thread reads this on every request, so volatile makes a value set by the test
	 * visible to the next response.
	 */
	private volatile int status = 200;
	/**
	 * Milliseconds the handler sleeps before replying; zero unless a test sets it.
	 */
	private volatile long delay;
	/**
	 * Kept as a field so assertions after the run can read the messages the script recorded.
	 */
	private ScriptedDialogs dialogs;

	@BeforeEach
	public void startServer() throws Exception
	{
		// Port 0 lets the system choose a free port, which url reads back, so no fixed port is
		// needed; backlog 0 takes the system default.
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/", exchange -> {
			received.add( exchange.getRequestMethod() + " " + exchange.getRequestURI() );
			try
			{
				// The sleep comes before the headers are sent, so the time the client measures
				// includes the delay.
				Thread.sleep( delay );
			}
			catch( InterruptedException e )
			{
				// Restores the interrupt flag rather than swallowing it.
				Thread.currentThread().interrupt();
			}
			// A length of -1 sends headers with no body, so each response carries only the status.
			exchange.sendResponseHeaders( status, -1 );
			exchange.close();
		} );
		server.start();
	}

	@AfterEach
	public void stop()
	{
		server.stop( 0 );
		// The endpoint-check test never calls start, so there may be no main frame to dispose.
		if( UISupport.getMainFrame() != null )
			UISupport.getMainFrame().dispose();
	}

	@Test
	public void fromUrlAppliesTheChosenStatusCheckOnRun() throws Exception
	{
		start();
		// Two rounds in one running program: a 200 reply must pass the status check and a 500
		// reply must fail it, which shows the check chosen in the wizard is applied on the run.
		for( int answer : new int[] { 200, 500 } )
		{
			status = answer;
			received.clear();
			// Answers in order: pick the URL option in the quick-start dialog, type the URL into
			// the wizard's first text field and click through to Finish, then press Run Test Case
			// in the follow-up dialog.
			dialogs = ScriptedDialogs.install( choose( QuickCreateFunctionalTestAction.REST_URL_OPTION ),
					wizard( d -> type( d, url( "/pets?limit=5" ) ), "Next", "Next", "Next", "Finish" ), click( "Run Test Case" ) );
			newFunctionalTest();
			// Each round adds a project, so lastStep reads step 0 of the newest one.
			RestTestRequestStep step = lastStep( 0 );
			// The run starts after the click and finishes later, so the test polls until a
			// response is stored.
			await( () -> step.getTestRequest().getResponse() != null );
			// The query string of the typed URL becomes a request parameter with the value 5.
			assertEquals( "5", step.getTestRequest().getParams().getProperty( "limit" ).getValue() );
			assertEquals( List.of( "GET /pets?limit=5" ), received );
			assertEquals( answer == 200 ? List.of() : List.of( "Valid HTTP Status Codes" ),
					step.getTestRequest().getFailedAssertions() );
		}
		// Only the first two labels offered are checked; with no project in the workspace at that
		// point, the existing-API choice must not be among them.
		assertFalse( offered.subList( 0, 2 ).contains( QuickCreateFunctionalTestAction.EXISTING_API ) );
		assertTrue( dialogs.messages.isEmpty() );
	}

	@Test
	public void chosenChecksAreKeptInTheProjectFileAndFailTheStepRun() throws Exception
	{
		start();
		// Slows every reply by 300 ms so that the Response SLA check chosen below fails when the
		// step runs.
		delay = 300;
		// The Response SLA click toggles that check between the Next clicks; none leaves the
		// follow-up dialog unanswered, so nothing runs yet.
		dialogs = ScriptedDialogs.install( choose( QuickCreateFunctionalTestAction.REST_URL_OPTION ),
				wizard( d -> type( d, url( "/slow" ) ), "Next", "Next", "Response SLA", "Next", "Finish" ), none() );
		newFunctionalTest();
		File file = new File( dir, "slow.xml" );
		// Saving to a file and loading it into a new project object shows the chosen checks
		// survive the XML round trip and are not just held in memory.
		lastStep( 0 ).getTestCase().getTestSuite().getProject().saveAs( file.getPath() );

		WsdlProject loaded = new WsdlProjectPro( file.getPath(), ( WorkspaceImpl )SoapUI.getWorkspace() );
		WsdlTestCase testCase = loaded.getTestSuiteAt( 0 ).getTestCaseAt( 0 );
		// The test case holds a single step, so only the first result is examined.
		TestStepResult result = testCase.run( new StringToObjectMap(), false ).getResults().get( 0 );
		assertEquals( TestStepResult.TestStepStatus.FAILED, result.getStatus() );
		assertTrue( Arrays.toString( result.getMessages() ).contains( "Assertion [Response SLA] failed" ) );
		assertFalse( Arrays.toString( result.getMessages() ).contains( "Valid HTTP Status Codes" ) );
	}

	@Test
	public void fromDefinitionsMakesOneStepPerOperationAndRunsThem() throws Exception
	{
		start();
		File swagger = write( "pets.json", "{\"swagger\":\"2.0\",\"info\":{\"title\":\"Pets\",\"version\":\"1\"},\"host\":\""
				+ url( "" ).substring( 7 ) + "\",\"basePath\":\"/v2\",\"schemes\":[\"http\"],\"paths\":{"
				+ "\"/pets\":{\"get\":{\"responses\":{\"200\":{\"description\":\"ok\"}}}},"
				+ "\"/owners\":{\"get\":{\"responses\":{\"200\":{\"description\":\"ok\"}}}}}}" );
		// A Swagger 2.0 file with base path /v2 and two WADL files whose bases differ only by a
		// trailing slash; both WADL bases must give /lib/books. Map.of has no fixed iteration
		// order, which does not matter because each entry is checked on its own.
		Map<File, List<String>> expected = Map.of( swagger, List.of( "GET /v2/pets", "GET /v2/owners" ),
				wadl( "lib.wadl", "/lib" ), List.of( "GET /lib/books", "POST /lib/books" ),
				wadl( "slash.wadl", "/lib/" ), List.of( "GET /lib/books", "POST /lib/books" ) );
		for( Map.Entry<File, List<String>> definition : expected.entrySet() )
		{
			received.clear();
			ScriptedDialogs.install( choose( QuickCreateFunctionalTestAction.DEFINITION_OPTION ),
					wizard( d -> type( d, definition.getKey().getPath() ), "Next", "Next", "Next", "Finish" ),
					click( "Run Test Case" ) );
			newFunctionalTest();
			assertEquals( 2, lastStep( 0 ).getTestCase().getTestStepCount() );
			// Waits for both steps' requests; the list must then match the operations in
			// definition order.
			await( () -> received.size() == 2 );
			assertEquals( definition.getValue(), received );
		}
	}

	@Test
	public void definitionThatDoesNotParseShowsTheParserMessageAndLeavesNoProject() throws Exception
	{
		start();
		// The unclosed flow sequence makes the YAML parser fail, and the test expects its own
		// message to reach the user.
		File bad = write( "bad.yaml", "swagger: \"2.0\"\npaths: [ unclosed\n" );
		dialogs = ScriptedDialogs.install( choose( QuickCreateFunctionalTestAction.DEFINITION_OPTION ),
				wizard( d -> type( d, bad.getPath() ), "Next", "Next", "Next", "Finish" ) );
		newFunctionalTest();
		assertEquals( 1, dialogs.messages.size() );
		assertTrue( dialogs.messages.get( 0 ).contains( "expected ',' or ']'" ), dialogs.messages.get( 0 ) );
		// A definition that fails to parse must not leave a partly built project in the workspace.
		assertTrue( SoapUI.getWorkspace().getProjectList().isEmpty() );
	}

	@Test
	public void fromExistingApiRunsAgainstTheServiceEndpoint() throws Exception
	{
		// Builds and saves a workspace holding one REST project before start, which opens the same
		// ws.xml, so the program loads this project at launch.
		WorkspaceImpl workspace = new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
		WsdlProject zoo = workspace.createProject( "Zoo", new File( dir, "zoo.xml" ) );
		RestService service = ( RestService )zoo.addNewInterface( "Animals", RestService.TYPE );
		service.addEndpoint( url( "" ) );
		service.addNewResource( "animals", "/animals" ).addNewMethod( "list" );
		zoo.save();
		workspace.save();
		start();

		// The fill does nothing because this path has no text to type; two clicks take the wizard
		// to Finish.
		ScriptedDialogs.install( choose( QuickCreateFunctionalTestAction.EXISTING_API ), wizard( d -> {
		}, "Next", "Finish" ), click( "Run Test Case" ) );
		newFunctionalTest();
		await( () -> received.size() == 1 );
		assertEquals( List.of( "GET /animals" ), received );
		// With a project already loaded, the existing-API choice appears among the offered boxes.
		assertTrue( offered.contains( QuickCreateFunctionalTestAction.EXISTING_API ) );
	}

	@Test
	public void fromInspectionPageSkipsTheUrlStep() throws Exception
	{
		start();
		List<String> stepLabels = new ArrayList<String>();
		// Records every label text on the wizard's first page before clicking, so the test can
		// check which steps it announces.
		ScriptedDialogs.install( wizard( d -> all( d, JLabel.class ).forEach( l -> stepLabels.add( l.getText() ) ), "Next",
				"Finish" ), none() );
		// Opens the wizard directly with inspection data that already supplies the URL and method,
		// rather than going through the menu; invokeAndWait keeps the Swing call on the event
		// thread.
		SwingUtilities.invokeAndWait( () -> UISupport.showDialog( new QuickCreateFunctionalTestAction().getWizardDialog(
				QuickCreateFunctionalTestAction.REST_URL_OPTION, Map.of( "InspectionData", "page", "URLs",
						List.of( url( "/pets" ) ), "Methods", List.of( RestRequestInterface.HttpMethod.GET ) ) ) ) );
		// With the URL already known, the wizard has two steps and the first is Assertions.
		assertTrue( stepLabels.contains( "Step 1 of 2: Assertions" ) );
		RestTestRequestStep step = lastStep( 0 );
		// The URL is split into an endpoint of scheme, host and port, and a resource path.
		assertEquals( url( "" ), step.getTestRequest().getEndpoint() );
		assertEquals( "/pets", step.getTestRequest().getResource().getFullPath() );
	}

	@Test
	public void runRunsAllTestCasesAndAddDataStopsAtTheLicenceCheck() throws Exception
	{
		start();
		// Two URLs on separate lines, and "Multiple Test Cases" gives one case per URL; in the run
		// dialog Add Data hits the licence check, then Run Test Suite runs both cases.
		dialogs = ScriptedDialogs.install( choose( QuickCreateFunctionalTestAction.REST_URL_OPTION ),
				wizard( d -> type( d, url( "/a" ) + "\n" + url( "/b" ) ), "Next", "Next", "Next", "Multiple Test Cases",
						"Finish" ), click( "Add Data", "Run Test Suite" ) );
		newFunctionalTest();
		await( () -> received.size() == 2 );
		assertEquals( List.of( "GET /a", "GET /b" ), received );
		// Add Data produced exactly one message, the licence notice, and the suite still ran.
		assertEquals( List.of( "This option requires a valid license." ), dialogs.messages );
	}

	@Test
	public void checkEndpointSetsTheEnteredEndpointOneByOneOrForAll() throws Exception
	{
		// No program start here: EndpointUtil is called directly while the script answers its
		// prompts.
		WorkspaceImpl workspace = new WorkspaceImpl( new File( dir, "ws.xml" ).getPath() );
		WsdlProject project = workspace.createProject( "NoEndpoint", new File( dir, "none.xml" ) );
		RestService service = ( RestService )project.addNewInterface( "S", RestService.TYPE );
		WsdlTestCase created = project.addNewTestSuite( "Suite" ).addNewTestCase( "Case" );
		// Two REST steps on resources /a and /b of a service with no endpoint, so checkEndpoint
		// has to ask for one.
		for( String path : new String[] { "/a", "/b" } )
			created.addTestStep( RestRequestStepFactory.createConfig(
					service.addNewResource( path, path ).addNewMethod( "get" ).addNewRequest( "Request" ), path ) );
		project.save();

		// In the false round each step is asked about separately and gets /1 and then /2; in the
		// true round the first answer ticks every check box, so both steps get /1 and the second
		// answer is left unused.
		for( boolean forAll : new boolean[] { false, true } )
		{
			// Reloaded from the saved file in each round, so endpoints set in the previous round,
			// which were never saved, do not carry over.
			WsdlTestCase testCase = new WsdlProjectPro( project.getPath(), workspace ).getTestSuiteAt( 0 ).getTestCaseAt( 0 );
			ScriptedDialogs.install( endpoint( url( "/1" ), forAll ), endpoint( url( "/2" ), false ) );
			assertTrue( EndpointUtil.checkEndpoint( testCase ) );
			assertEquals( url( "/1" ), ( ( RestTestRequestStep )testCase.getTestStepAt( 0 ) ).getTestRequest().getEndpoint() );
			assertEquals( url( forAll ? "/1" : "/2" ),
					( ( RestTestRequestStep )testCase.getTestStepAt( 1 ) ).getTestRequest().getEndpoint() );
		}
		// checking the project or its suite skips a disabled test case, as it does a disabled suite
		WsdlProject loaded = new WsdlProjectPro( project.getPath(), workspace );
		loaded.getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getConfig().setDisabled( true );
		// Installs no answers, so both checks must pass without prompting about the disabled
		// case's steps.
		ScriptedDialogs.install();
		assertTrue( EndpointUtil.checkEndpoint( loaded ) && EndpointUtil.checkEndpoint( loaded.getTestSuiteAt( 0 ) ) );
	}

	private void start() throws Exception
	{
		// Launches the full program on the temp workspace file; the empty invokeAndWait then
		// returns only after every event queued before it, including those from the launch, has
		// run.
		SoapUIPro.main( new String[] { new File( dir, "ws.xml" ).getPath() } );
		SwingUtilities.invokeAndWait( () -> {
		} );
	}

	/**
	 * Clicks File → New Functional Test, then lets the run-or-add-data dialog come up and be answered.
	 */
	private void newFunctionalTest() throws Exception
	{
		// Menu 0 is taken as File, and the item is found by its text among all buttons in that
		// menu's popup.
		SwingUtilities.invokeAndWait( () -> {
			JMenu file = UISupport.getMainFrame().getJMenuBar().getMenu( 0 );
			all( file.getPopupMenu(), AbstractButton.class ).stream()
					.filter( item -> "New Functional Test".equals( item.getText() ) ).findFirst().get().doClick();
		} );
		// A second empty round, so the dialogs queued by the click have been shown and answered
		// before the caller asserts.
		SwingUtilities.invokeAndWait( () -> {
		} );
	}

	private Function<Object, Object> choose( String option )
	{
		// Records the labels of all choice boxes before clicking, so tests can check which options
		// were offered.
		return dialog -> {
			all( ( Container )dialog, BoxSelector.class ).forEach( box -> offered.add( box.getLabel() ) );
			return click( option ).apply( dialog );
		};
	}

	/**
	 * Fills the first step, then clicks the buttons, boxes and check boxes named, in turn.
	 */
	private static Function<Object, Object> wizard( Consumer<Container> fill, String... clicks )
	{
		// The fill runs only against the page showing when the dialog is handed over; the named
		// texts are then clicked one after another, each on whatever page is showing at that
		// moment.
		return dialog -> {
			fill.accept( ( Container )dialog );
			return click( clicks ).apply( dialog );
		};
	}

	private static Function<Object, Object> click( String... texts )
	{
		// The component tree is searched again for each text, so the next step of a wizard is seen
		// after a Next click. A text matching a box label gets a synthetic single click, a text
		// matching a button gets doClick, and a text matching nothing is skipped.
		return dialog -> {
			for( String text : texts )
			{
				for( BoxSelector<?> box : all( ( Container )dialog, BoxSelector.class ) )
					if( box.getLabel().equals( text ) )
						box.dispatchEvent( new MouseEvent( box, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false ) );
				for( AbstractButton button : all( ( Container )dialog, AbstractButton.class ) )
					if( text.equals( button.getText() ) )
						button.doClick();
			}
			return null;
		};
	}

	private static Function<Object, Object> none()
	{
		// Leaves the dialog unanswered.
		return dialog -> null;
	}

	private static Function<Object, Object> endpoint( String endpoint, boolean forAll )
	{
		return dialog -> {
			// The endpoint goes into the first text field, every check box is set to forAll, and
			// then OK is pressed.
			all( ( Container )dialog, JTextField.class ).get( 0 ).setText( endpoint );
			all( ( Container )dialog, JCheckBox.class ).forEach( box -> box.setSelected( forAll ) );
			return click( "OK" ).apply( dialog );
		};
	}

	private static void type( Container dialog, String text )
	{
		// Types into the first text component in depth-first order.
		all( dialog, JTextComponent.class ).get( 0 ).setText( text );
	}

	private static <T> List<T> all( Container container, Class<T> type )
	{
		// Depth-first: a matching child is added before its descendants, so get(0) returns the
		// first match in tree order.
		List<T> found = new ArrayList<T>();
		for( Component child : container.getComponents() )
		{
			if( type.isInstance( child ) )
				found.add( type.cast( child ) );
			if( child instanceof Container )
				found.addAll( all( ( Container )child, type ) );
		}
		return found;
	}

	private RestTestRequestStep lastStep( int index )
	{
		// The workspace lists projects in the order they were added, so the last one is the
		// newest.
		List<? extends WsdlProject> projects = ( ( WorkspaceImpl )SoapUI.getWorkspace() ).getProjectList();
		return ( RestTestRequestStep )projects.get( projects.size() - 1 ).getTestSuiteAt( 0 ).getTestCaseAt( 0 )
				.getTestStepAt( index );
	}

	private String url( String path )
	{
		// Always loopback, on the port the system gave the server.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private File write( String name, String content ) throws Exception
	{
		File file = new File( dir, name );
		Files.writeString( file.toPath(), content );
		return file;
	}

	private File wadl( String name, String basePath ) throws Exception
	{
		// The resource path "books" is relative to the base, so the /lib and /lib/ bases test how
		// the two parts are joined.
		return write( name, "<application xmlns=\"http://wadl.dev.java.net/2009/02\"><resources base=\"" + url( basePath )
				+ "\"><resource path=\"books\"><method name=\"GET\"/><method name=\"POST\"/></resource></resources></application>" );
	}

	private static void await( BooleanSupplier condition ) throws InterruptedException
	{
		// Polls up to 200 times at 50 ms, about 10 seconds, then asserts, so a timeout fails the
		// test instead of hanging it.
		for( int i = 0; i < 200 && !condition.getAsBoolean(); i++ )
			Thread.sleep( 50 );
		assertTrue( condition.getAsBoolean() );
	}
}

/*
 * Exercises File → New Project in the running program for empty, URI-based, discovery and upload
 * projects. Each test launches the program on a temp workspace and queues one scripted handler per
 * dialog the command opens. It then clicks the menu item once for each attempt and inspects the
 * projects added to the workspace. Discovery also runs a local target server and sends requests to
 * it through the recording proxy the program opens, reading the proxy's port from a message.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.Jobs;
import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.SoapUI;
import com.eviware.soapui.SoapUIPro;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.NewProjectWizardDialog;
import com.eviware.soapui.ui.readydialog.steps.SelectRestDiscoveryStep;
import com.eviware.soapui.ui.readydialog.steps.UploadFileStep;
import com.sun.net.httpserver.HttpServer;
import com.welvitro.ready.ui.BoxSelector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * File → New Project in the started program, with scripted answers to its prompts.
 */
public class NewProjectTest
{
	@TempDir
	File dir;
	/**
	 * The workspace the program opened, read back once the launch has settled.
	 */
	private WorkspaceImpl workspace;

	@BeforeEach
	public void start() throws Exception
	{
		// Launches the program and then drains the event queue, so the main frame and workspace
		// exist before the test starts.
		SoapUIPro.main( new String[] { new File( dir, "workspace.xml" ).getPath() } );
		SwingUtilities.invokeAndWait( () -> {
		} );
		workspace = ( WorkspaceImpl )SoapUI.getWorkspace();
	}

	@AfterEach
	public void close()
	{
		UISupport.getMainFrame().dispose();
	}

	@Test
	public void emptyProjectIsAddedAndSelected() throws Exception
	{
		// The fill is empty because an empty project needs no input.
		ScriptedDialogs dialogs = ScriptedDialogs.install( newProject( "Empty Project", true, dialog -> {
		} ) );
		fileNewProject();

		assertEquals( 1, workspace.getProjectCount() );
		assertSame( workspace.getProjectAt( 0 ), SoapUI.getDesktop().getSelectedItem() );
		assertTrue( dialogs.isDone() );
	}

	@Test
	public void restProjectFromUriMakesServiceAndTestCaseAndAsksOnce() throws Exception
	{
		// The empty URI is refused with a message. The full URI is then followed by a question,
		// answered with "Do not ask again" and Yes. The third attempt has no question handler, so
		// the choice must be remembered.
		ScriptedDialogs dialogs = ScriptedDialogs.install( newProject( "REST Project from URI", true, uri( "" ) ),
				newProject( "REST Project from URI", true, uri( "http://127.0.0.1:8089/api/users/{id}?page=2" ) ),
				( Function<JDialog, Object> )question -> {
					click( question, JCheckBox.class, "Do not ask again" );
					click( question, AbstractButton.class, "Yes" );
					return null;
				}, newProject( "REST Project from URI", true, uri( "http://127.0.0.1:8089/api/orders" ) ) );
		fileNewProject();
		assertEquals( List.of( "Enter a URI" ), dialogs.messages );
		// The refused URI leaves no project behind.
		assertEquals( 0, workspace.getProjectCount() );
		fileNewProject();
		fileNewProject();

		WsdlProject project = workspace.getProjectAt( 0 );
		RestService service = ( RestService )project.getInterfaceAt( 0 );
		// The URI is split into an endpoint of scheme, host and port, a resource path keeping
		// {id}, and the query's page=2 as a request parameter.
		assertEquals( "http://127.0.0.1:8089", service.getEndpoints()[0] );
		RestResource resource = service.getAllResources().get( 0 );
		assertEquals( "/api/users/{id}", resource.getFullPath() );
		RestMethod method = resource.getRestMethodList().get( 0 );
		assertEquals( RestRequestInterface.HttpMethod.GET, method.getMethod() );
		// The braces in the path make id a template parameter.
		assertEquals( RestParamsPropertyHolder.ParameterStyle.TEMPLATE, method.getParams().getProperty( "id" ).getStyle() );
		assertEquals( "2", method.getRequestList().get( 0 ).getParams().getProperty( "page" ).getValue() );
		// Both projects, users and orders, get a test case holding one step.
		assertEquals( 1, project.getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getTestStepCount() );
		assertEquals( 1, workspace.getProjectAt( 1 ).getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getTestStepCount() );
		assertTrue( dialogs.isDone() );
	}

	@Test
	public void discoveryRecordsThroughProxyAndGeneratesServices() throws Exception
	{
		HttpServer target = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		// Each reply is delayed 50 ms and carries the 2-byte body "{}", matching the length given
		// in the headers.
		target.createContext( "/", exchange -> {
			sleep( 50 );
			exchange.sendResponseHeaders( 200, 2 );
			exchange.getResponseBody().write( "{}".getBytes() );
			exchange.close();
		} );
		target.start();
		String api = "http://127.0.0.1:" + target.getAddress().getPort() + "/api/";
		// A one-element array, so the lambda can store the selected text.
		String[] preselected = new String[1];
		// Released when the dialog shown after generation is answered, which marks that services
		// were generated.
		CountDownLatch generated = new CountDownLatch( 1 );
		ScriptedDialogs dialogs = ScriptedDialogs.install();
		// The first attempt picks the internal browser and is refused. The second picks the proxy,
		// sends two requests through it from the recording window and clicks Generate Services.
		// Then true, "Suite" and "Case" answer the prompts that follow. The third attempt only
		// reads which option is preselected and never presses OK.
		dialogs.answer( newProject( "Discover API", true, dialog -> click( dialog, JRadioButton.class,
				"Discover using the internal browser" ) ),
				newProject( "Discover API", true, dialog -> click( dialog, JRadioButton.class, "Discover using a proxy" ) ),
				( Function<JDialog, Object> )window -> {
					window.setVisible( true );
					// Message 0 is the browser refusal, so proxyPort reads the port from message
					// 1.
					send( proxyPort( dialogs ), api + "users?page=1", "GET", "" );
					send( proxyPort( dialogs ), api + "orders", "POST", "{\"item\":1}" );
					click( window, AbstractButton.class, "Generate Services" );
					return null;
				}, true, "Suite", "Case", ( Function<JDialog, Object> )info -> {
					generated.countDown();
					return null;
				},
				newProject( "Discover API", false, dialog -> preselected[0] = Jobs.all( dialog, JRadioButton.class ).stream()
						.filter( AbstractButton::isSelected ).findFirst().get().getText() ) );
		fileNewProject();
		assertEquals( "The internal browser is not available; discover using a proxy instead.",
				dialogs.messages.get( 0 ) );
		assertEquals( 0, workspace.getProjectCount() );
		fileNewProject();
		// the progress dialog of the generation lets the UI thread run other events meanwhile
		assertTrue( generated.await( 30, TimeUnit.SECONDS ) );
		fileNewProject();

		WsdlProject project = workspace.getProjectAt( 0 );
		List<RestResource> resources = ( ( RestService )project.getInterfaceAt( 0 ) ).getAllResources();
		assertEquals( List.of( "/api/users", "/api/orders" ),
				List.of( resources.get( 0 ).getFullPath(), resources.get( 1 ).getFullPath() ) );
		RestRequest request = resources.get( 0 ).getRequestList().get( 0 );
		// The recorded time includes the server's 50 ms sleep, which shows the response came from
		// a real round trip through the proxy.
		assertTrue( request.getResponse().getTimeTaken() >= 50 );
		WsdlTestCase testCase = project.getTestSuiteByName( "Suite" ).getTestCaseAt( 0 );
		assertEquals( 2, testCase.getTestStepCount() );
		assertEquals( "Discover using a proxy", preselected[0] );
		// Once generation has finished, the proxy no longer answers, so sending through it fails.
		assertThrows( UncheckedIOException.class, () -> send( proxyPort( dialogs ), api + "users", "GET", "" ) );
		target.stop( 0 );
		assertTrue( dialogs.isDone() );
	}

	@Test
	public void discoveryStepDiscoversWithThePickedMethodInTheWorkspace() throws Exception
	{
		ScriptedDialogs dialogs = ScriptedDialogs.install( ( Function<JDialog, Object> )window -> {
			window.setVisible( true );
			window.dispose();
			return null;
		} );
		SelectRestDiscoveryStep step = new SelectRestDiscoveryStep();
		// Selects the proxy option directly on the step; createProject then opens the recording
		// window, which the scripted answer shows and disposes at once.
		Jobs.all( step, BoxSelector.class ).stream().filter( box -> box.getLabel().equals( "Discover using a proxy" ) )
				.findFirst().get().setSelected( true );
		assertTrue( step.createProject() );
		// Drains the event queue so that the work createProject queued has run.
		SwingUtilities.invokeAndWait( () -> {
		} );

		// The project gets a generated name numbered from 1.
		assertEquals( "Discovery 1", workspace.getProjectAt( 0 ).getName() );
		assertTrue( dialogs.isDone() );
	}

	@Test
	public void unreadableWadlKeepsTheUploadStepAndSaysWhy() throws Exception
	{
		ScriptedDialogs dialogs = ScriptedDialogs.install();
		File wadl = new File( dir, "api.wadl" );
		Files.writeString( wadl.toPath(), "not a definition" );
		UploadFileStep step = new UploadFileStep();
		// The upload step is the wizard's only page, so next() has to validate the file.
		NewProjectWizardDialog wizard = new NewProjectWizardDialog( workspace, "New Project", List.of( step ) );
		Jobs.all( step, JTextField.class ).get( 0 ).setText( wadl.getPath() );
		// next() tries to read the file; reading fails, so the wizard stays on this step.
		step.getParentDialog().next();

		assertFalse( wizard.isOkResult() );
		// No definition type is set when the file can't be read.
		assertNull( step.getDefinitionType() );
		assertTrue( dialogs.messages.get( 0 ).startsWith( "Failed to read WADL" ) );
		assertEquals( 0, workspace.getProjectCount() );
	}

	/**
	 * Clicks File → New Project; the dialog is worked by the next scripted answer, and what the
	 * dialog started later on the UI thread has run when this returns.
	 */
	private static void fileNewProject() throws Exception
	{
		SwingUtilities.invokeAndWait(
				() -> click( UISupport.getMainFrame().getJMenuBar().getMenu( 0 ).getPopupMenu(), JMenuItem.class, "New Project" ) );
		SwingUtilities.invokeAndWait( () -> {
		} );
	}

	/**
	 * Works the New Project dialog: picks the way of creating a project, fills its page and clicks
	 * OK when asked to.
	 */
	private static Function<JDialog, Object> newProject( String way, boolean ok, Consumer<JDialog> fill )
	{
		return dialog -> {
			// The first list holds the ways of creating a project; false means the list does not
			// scroll to the choice.
			Jobs.all( dialog, JList.class ).get( 0 ).setSelectedValue( way, false );
			fill.accept( dialog );
			if( ok )
				click( dialog, AbstractButton.class, "OK" );
			return null;
		};
	}

	@SuppressWarnings( "unchecked" )
	private static Consumer<JDialog> uri( String uri )
	{
		return dialog -> {
			// Fills the first text field and picks GET in the first combo box.
			Jobs.all( dialog, JTextField.class ).get( 0 ).setText( uri );
			Jobs.all( dialog, JComboBox.class ).get( 0 ).setSelectedItem( RestRequestInterface.HttpMethod.GET );
		};
	}

	private static int proxyPort( ScriptedDialogs dialogs )
	{
		Matcher matcher = Pattern.compile( "127\\.0\\.0\\.1:(\\d+)" ).matcher( dialogs.messages.get( 1 ) );
		assertTrue( matcher.find() );
		return Integer.parseInt( matcher.group( 1 ) );
	}

	private static void send( int proxyPort, String url, String method, String body )
	{
		// Pinned to HTTP/1.1 so no HTTP/2 upgrade is attempted, and routed through the discovery
		// proxy on loopback.
		HttpClient client = HttpClient.newBuilder().version( HttpClient.Version.HTTP_1_1 )
				.proxy( ProxySelector.of( new InetSocketAddress( "127.0.0.1", proxyPort ) ) ).build();
		try
		{
			// Any status other than 200 fails the test.
			assertEquals( 200, client.send( HttpRequest.newBuilder( URI.create( url ) )
					.method( method, HttpRequest.BodyPublishers.ofString( body ) ).build(), HttpResponse.BodyHandlers.ofString() )
					.statusCode() );
		}
		catch( IOException e )
		{
			// Wrapped as unchecked so the helper fits inside lambdas, and so the final send in the
			// discovery test can be expected to throw.
			throw new UncheckedIOException( e );
		}
		catch( InterruptedException e )
		{
			throw new IllegalStateException( e );
		}
	}

	private static void sleep( long millis )
	{
		try
		{
			Thread.sleep( millis );
		}
		catch( InterruptedException e )
		{
			// Restores the interrupt flag rather than swallowing it.
			Thread.currentThread().interrupt();
		}
	}

	private static <T extends AbstractButton> void click( Container container, Class<T> type, String text )
	{
		// Clicks the first component of the given type whose text matches; if none matches, get
		// throws and the test fails.
		Jobs.all( container, type ).stream().filter( button -> text.equals( button.getText() ) ).findFirst().get().doClick();
	}
}

/*
 * Runs an in-process Apache FtpServer on loopback and drives the FTP test step. In the first test
 * the step is configured through its desktop panel and run: it must upload with the right
 * contents, then fail login after the password changes. The second test configures the step
 * through its XML and checks that an empty or zero port falls back to 21. startServer sets the
 * shared server field, and stopServer stops it after each test, so every test must start a server
 * first.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JTextField;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.eviware.soapui.ProgramFixture.find;
import static com.eviware.soapui.ProgramFixture.onEdt;
import static com.eviware.soapui.ProgramFixture.open;
import static com.eviware.soapui.ProgramFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class FTPTestStepTest
{
	@TempDir
	File dir;
	private FtpServer server;

	@AfterEach
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void panelFieldsReachTheStepAndRunUploads() throws Exception
	{
		// Port 0 lets the listener take any free port; the real port is read back from the
		// listener once the server is running.
		File home = startServer( 0 );
		File upload = new File( dir, "report.txt" );
		Files.writeString( upload.toPath(), "hello" );
		WsdlTestCase testCase = start( dir, "<con:testStep type=\"ftp\" name=\"FTP\"/>" );
		FTPTestStep step = ( FTPTestStep )testCase.getTestStepAt( 0 );
		DesktopPanel panel = open( step );
		int port = ( ( DefaultFtpServer )server ).getListener( "default" ).getPort();
		// Seven values in the order of the panel's text fields: host, port, user, password, local
		// path, server path and file name. The server path is left empty.
		String[] values = { "127.0.0.1", String.valueOf( port ), "tester", "secret", upload.getPath(), "", "copy.txt" };
		// The fields are filled on the Swing event thread, and the step getters below must return
		// them in the same order.
		onEdt( () -> {
			List<JTextField> fields = find( panel.getComponent(), JTextField.class );
			for( int i = 0; i < values.length; i++ )
				fields.get( i ).setText( values[i] );
			return null;
		} );
		assertEquals( List.of( values ), List.of( step.getHost(), step.getPort(), step.getUser(), step.getPassword(),
				step.getLocalPath(), step.getServerPath(), step.getFileName() ) );

		TestStepResult result = testCase.run( null, false ).getResults().get( 0 );
		assertEquals( TestStepResult.TestStepStatus.OK, result.getStatus() );
		// The success message must name the target file in brackets, and the file must land in the
		// user's home folder.
		assertTrue( result.getMessages()[0].contains( "[copy.txt]" ), result.getMessages()[0] );
		assertEquals( "hello", Files.readString( new File( home, "copy.txt" ).toPath() ) );

		// With the wrong password the login fails, and the message carries the server's 530 reply.
		step.setPassword( "wrong" );
		result = testCase.run( null, false ).getResults().get( 0 );
		assertEquals( TestStepResult.TestStepStatus.FAILED, result.getStatus() );
		assertTrue( result.getMessages()[0].startsWith( "FTP upload failed: Login failed: 530" ), result.getMessages()[0] );
	}

	@Test
	public void emptyOrZeroPortMeansTwentyOne() throws Exception
	{
		// Binds the fixed port 21, so this test needs that port free and allowed. The step's XML
		// leaves the port element empty.
		File home = startServer( 21 );
		File upload = new File( dir, "a.txt" );
		Files.writeString( upload.toPath(), "a" );
		WsdlTestCase testCase = start( dir, "<con:testStep type=\"ftp\" name=\"FTP\"><con:config><host>127.0.0.1</host><port/>"
				+ "<user>tester</user><password>secret</password><localPath>" + upload.getPath() + "</localPath></con:config></con:testStep>" );
		assertEquals( TestStepResult.TestStepStatus.OK, testCase.run( null, false ).getResults().get( 0 ).getStatus() );
		( ( FTPTestStep )testCase.getTestStepAt( 0 ) ).setPort( "0" );
		assertEquals( TestStepResult.TestStepStatus.OK, testCase.run( null, false ).getResults().get( 0 ).getStatus() );
		assertTrue( new File( home, "a.txt" ).exists() );
	}

	/**
	 * Serves user tester, password secret, on loopback at the port (0 for any free one); returns the user's folder.
	 */
	private File startServer( int port ) throws Exception
	{
		File home = new File( dir, "home" );
		home.mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress( "127.0.0.1" );
		listener.setPort( port );
		factory.addListener( "default", listener.createListener() );
		BaseUser user = new BaseUser();
		user.setName( "tester" );
		user.setPassword( "secret" );
		user.setHomeDirectory( home.getPath() );
		// Write permission lets the user store the uploaded file.
		user.setAuthorities( List.of( new WritePermission() ) );
		factory.getUserManager().save( user );
		server = factory.createServer();
		server.start();
		return home;
	}
}

/*
 * Uploads one local file to an FTP server. Seven settings are read from the step config at
 * construction with defaults, port 21 when absent; each setter stores its field, rewrites all
 * seven into the config and fires a property change. A run expands the settings in the run
 * context, connects, checks the greeting, logs in, switches to passive binary transfer, changes
 * folder and stores the file. Any I/O or runtime error gives FAILED, or CANCELED when cancel() was
 * called, and the client is disconnected whatever the outcome.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.xml.XmlObjectConfigurationBuilder;
import com.eviware.soapui.support.xml.XmlObjectConfigurationReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Uploads a local file to a folder of an FTP server. Every setting may hold property expansions,
 * which are expanded when the step runs.
 */
public class FTPTestStep extends WsdlTestStep
{
	public static final String STEP_TYPE = "ftp";
	public static final String HOST_NAME_PROPERTY = "host";
	public static final String PORT_PROPERTY = "port";
	public static final String USER_PROPERTY = "user";
	public static final String PASSWORD_PROPERTY = "password";
	public static final String LOCAL_PATH_PROPERTY = "localPath";
	public static final String SERVER_PATH_PROPERTY = "serverPath";
	public static final String FILE_NAME_PROPERTY = "fileName";

	private String host;
	private String port;
	private String user;
	private String password;
	private String localPath;
	private String serverPath;
	private String fileName;
	/**
	 * Volatile because cancel() runs on another thread than run() and must see the current client
	 * and set the flag it reads.
	 */
	private volatile FTPClient client;
	private volatile boolean canceled;

	public FTPTestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		super( testCase, config, "/ftp_step.png" );
		XmlObjectConfigurationReader reader = new XmlObjectConfigurationReader( config.getConfig() );
		host = reader.readString( HOST_NAME_PROPERTY, "" );
		port = reader.readString( PORT_PROPERTY, String.valueOf( FTP.DEFAULT_PORT ) );
		user = reader.readString( USER_PROPERTY, "" );
		password = reader.readString( PASSWORD_PROPERTY, "" );
		localPath = reader.readString( LOCAL_PATH_PROPERTY, "" );
		serverPath = reader.readString( SERVER_PATH_PROPERTY, "" );
		fileName = reader.readString( FILE_NAME_PROPERTY, "" );
	}

	public TestStepResult run( TestCaseRunner runner, TestCaseRunContext context )
	{
		WsdlTestStepResult result = new WsdlTestStepResult( this );
		// Reset on each run, so an earlier cancel does not mark this run as canceled.
		canceled = false;
		client = new FTPClient();
		result.startTimer();
		try
		{
			File file = new File( PathUtils.expandPath( expand( context, localPath ), this ) );
			// When no file name is set the local one is kept: localPath "data/in.csv" with an
			// empty fileName uploads as "in.csv".
			String targetName = StringUtils.hasContent( fileName ) ? expand( context, fileName ) : file.getName();
			String hostName = expand( context, host );
			// An empty port or 0 means the default port 21.
			String portValue = expand( context, port ).trim();
			// A port of "2121" connects to 2121; text such as "abc" throws NumberFormatException,
			// caught below as a failure.
			int portNumber = StringUtils.hasContent( portValue ) ? Integer.parseInt( portValue ) : 0;
			client.connect( hostName, portNumber == 0 ? FTP.DEFAULT_PORT : portNumber );
			// connect does not itself check the greeting reply, so a refusal is found only from
			// the reply code.
			if( !FTPReply.isPositiveCompletion( client.getReplyCode() ) )
				throw new IOException( "FTP server refused connection: " + client.getReplyString() );
			// login reports rejection by returning false, not by throwing, so it is turned into an
			// exception here.
			if( !client.login( expand( context, user ), expand( context, password ) ) )
				throw new IOException( "Login failed: " + client.getReplyString() );
			// Passive mode makes the client open the data connection, which works behind most
			// firewalls.
			client.enterLocalPassiveMode();
			// Binary type sends the bytes unchanged; the FTP default ASCII type may rewrite line
			// endings.
			client.setFileType( FTP.BINARY_FILE_TYPE );
			String folder = expand( context, serverPath );
			// An empty folder keeps the folder the server opened after login.
			if( StringUtils.hasContent( folder ) && !client.changeWorkingDirectory( folder ) )
				throw new IOException( "Cannot open folder [" + folder + "] on the server: " + client.getReplyString() );
			// The stream is closed before logout, even when storeFile fails.
			try( InputStream in = new FileInputStream( file ) )
			{
				if( !client.storeFile( targetName, in ) )
					throw new IOException( "Upload failed: " + client.getReplyString() );
			}
			client.logout();
			result.setStatus( TestStepResult.TestStepStatus.OK );
			result.addMessage( "Uploaded [" + file + "] to [" + hostName + "] as [" + targetName + "]" );
		}
		catch( IOException | RuntimeException e )
		{
			// Cancel disconnects the client, which makes the pending call throw; the flag then
			// reports CANCELED instead of a failure.
			result.setStatus( canceled ? TestStepResult.TestStepStatus.CANCELED : TestStepResult.TestStepStatus.FAILED );
			result.addMessage( canceled ? "Canceled" : "FTP upload failed: " + e.getMessage() );
		}
		finally
		{
			// Runs on every outcome, including after a cancel has already disconnected.
			disconnect( client );
			result.stopTimer();
		}
		return result;
	}

	/**
	 * Stops an upload in progress by closing its connection.
	 */
	public void cancel()
	{
		canceled = true;
		// Closing the connection makes a blocking call inside run() fail at once.
		disconnect( client );
	}

	private static void disconnect( FTPClient ftpClient )
	{
		try
		{
			// isConnected is false when the client never connected or was already disconnected, so
			// calling this twice does nothing extra.
			if( ftpClient != null && ftpClient.isConnected() )
				ftpClient.disconnect();
		}
		catch( IOException e )
		{
			// the connection is gone either way
		}
	}

	private static String expand( TestCaseRunContext context, String value )
	{
		return PropertyExpander.expandProperties( context, value );
	}

	public String getHost()
	{
		return host;
	}

	public void setHost( String host )
	{
		String old = this.host;
		this.host = host;
		saveConfig( HOST_NAME_PROPERTY, old, host );
	}

	public String getPort()
	{
		return port;
	}

	/**
	 * Takes only a number or a property expansion; other text throws NumberFormatException.
	 */
	public void setPort( String port )
	{
		// "${#Project#ftpPort}" is kept unchecked, " 21 " passes after trimming, and "abc" throws
		// before any field or config changes.
		if( !port.trim().startsWith( "${" ) )
			Integer.parseInt( port.trim() );
		String old = this.port;
		this.port = port;
		saveConfig( PORT_PROPERTY, old, port );
	}

	public String getUser()
	{
		return user;
	}

	public void setUser( String user )
	{
		String old = this.user;
		this.user = user;
		saveConfig( USER_PROPERTY, old, user );
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword( String password )
	{
		String old = this.password;
		this.password = password;
		saveConfig( PASSWORD_PROPERTY, old, password );
	}

	public String getLocalPath()
	{
		return localPath;
	}

	public void setLocalPath( String localPath )
	{
		String old = this.localPath;
		this.localPath = localPath;
		saveConfig( LOCAL_PATH_PROPERTY, old, localPath );
	}

	public String getServerPath()
	{
		return serverPath;
	}

	public void setServerPath( String serverPath )
	{
		String old = this.serverPath;
		this.serverPath = serverPath;
		saveConfig( SERVER_PATH_PROPERTY, old, serverPath );
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName( String fileName )
	{
		String old = this.fileName;
		this.fileName = fileName;
		saveConfig( FILE_NAME_PROPERTY, old, fileName );
	}

	private void saveConfig( String property, String oldValue, String newValue )
	{
		// The whole config is rebuilt from all seven fields, so the changed field must be assigned
		// before this call, as every setter does.
		getConfig().setConfig( new XmlObjectConfigurationBuilder().add( HOST_NAME_PROPERTY, host ).add( PORT_PROPERTY, port )
				.add( USER_PROPERTY, user ).add( PASSWORD_PROPERTY, password ).add( LOCAL_PATH_PROPERTY, localPath )
				.add( SERVER_PATH_PROPERTY, serverPath ).add( FILE_NAME_PROPERTY, fileName ).finish() );
		// Listeners are told only after the config holds the new value.
		notifyPropertyChanged( property, oldValue, newValue );
	}
}

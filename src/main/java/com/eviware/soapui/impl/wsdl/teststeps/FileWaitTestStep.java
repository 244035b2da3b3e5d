/*
 * Waits for a file to exist, failing when the timeout passes first, and can delete it once found.
 * Settings are read from the step config at construction; each setter stores its field, rewrites
 * all four settings and fires a property change. The timeout is always kept in milliseconds, and
 * the measure methods only convert it for display and entry.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.xml.XmlObjectConfigurationBuilder;
import com.eviware.soapui.support.xml.XmlObjectConfigurationReader;

import java.io.File;

/**
 * Waits until a file appears, failing when the timeout passes first; the file can be deleted once
 * it is there. The timeout is kept in milliseconds and shown in a measure: 0 is milliseconds, 1 is
 * seconds.
 */
public class FileWaitTestStep extends WsdlTestStep
{
	public static final String STEP_TYPE = "filewait";
	public static final int MILLISECONDS = 0;
	public static final int SECONDS = 1;
	/**
	 * The file is checked every 100 ms, so it can be seen up to about 100 ms after it appears and
	 * the wait can overrun the deadline by about as much.
	 */
	private static final long POLL_INTERVAL = 100;

	private String fileName;
	private int timeout;
	private int measure;
	private boolean deleteFile;

	public FileWaitTestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		super( testCase, config, "/file_wait_step.png" );
		XmlObjectConfigurationReader reader = new XmlObjectConfigurationReader( config.getConfig() );
		fileName = reader.readString( "fileName", "" );
		// Stored in milliseconds whatever the measure; 10 seconds by default.
		timeout = Integer.parseInt( reader.readString( "timeout", "10000" ) );
		measure = Integer.parseInt( reader.readString( "measure", String.valueOf( MILLISECONDS ) ) );
		deleteFile = reader.readBoolean( "deleteFile", false );
	}

	public TestStepResult run( TestCaseRunner runner, TestCaseRunContext context )
	{
		WsdlTestStepResult result = new WsdlTestStepResult( this );
		result.startTimer();
		File file = new File( PathUtils.expandPath( PropertyExpander.expandProperties( context, fileName ), this ) );
		// The deadline is counted from after path expansion.
		long deadline = System.currentTimeMillis() + timeout;
		try
		{
			// The loop ends when the file exists, the deadline passes, or the runner is canceled;
			// with no runner there is no cancel check.
			while( !file.exists() && System.currentTimeMillis() < deadline
					&& ( runner == null || runner.getStatus() != TestRunner.Status.CANCELED ) )
				Thread.sleep( POLL_INTERVAL );
		}
		catch( InterruptedException e )
		{
			// The interrupt flag is restored, then the file is checked once more below.
			Thread.currentThread().interrupt();
		}
		// Checked again, so a file that arrived at the last poll counts; a canceled wait without
		// the file reports FAILED.
		if( file.exists() )
		{
			result.setStatus( TestStepResult.TestStepStatus.OK );
			result.addMessage( "File [" + file + "] appeared" );
			// A failed delete turns the OK result into FAILED, keeping both messages.
			if( deleteFile && !file.delete() )
			{
				result.setStatus( TestStepResult.TestStepStatus.FAILED );
				result.addMessage( "Could not delete file [" + file + "]" );
			}
		}
		else
		{
			result.setStatus( TestStepResult.TestStepStatus.FAILED );
			result.addMessage( "File [" + file + "] did not appear within " + timeout + " ms" );
		}
		result.stopTimer();
		return result;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName( String fileName )
	{
		String old = this.fileName;
		this.fileName = fileName;
		saveConfig( "fileName", old, fileName );
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout( int timeout )
	{
		int old = this.timeout;
		this.timeout = timeout;
		saveConfig( "timeout", old, timeout );
	}

	public int getMeasure()
	{
		return measure;
	}

	public void setMeasure( int measure )
	{
		int old = this.measure;
		this.measure = measure;
		saveConfig( "measure", old, measure );
	}

	public boolean isDeleteFile()
	{
		return deleteFile;
	}

	public void setDeleteFile( boolean deleteFile )
	{
		boolean old = this.deleteFile;
		this.deleteFile = deleteFile;
		saveConfig( "deleteFile", old, deleteFile );
	}

	public int getTimeoutInMeasures()
	{
		// Integer division: 2500 ms shown in seconds gives 2.
		return measure == SECONDS ? timeout / 1000 : timeout;
	}

	public void setTimeoutInMeasures( int value )
	{
		// In seconds, 3 is stored as 3000 ms.
		setTimeout( measure == SECONDS ? value * 1000 : value );
	}

	/**
	 * The largest timeout, in the current measure, that still fits in milliseconds.
	 */
	public int getMaxTimeoutInMeasures()
	{
		// In seconds the limit is 2147483, whose times 1000 still fits in an int.
		return measure == SECONDS ? Integer.MAX_VALUE / 1000 : Integer.MAX_VALUE;
	}

	/**
	 * Whether the current measure shows the timeout without rounding.
	 */
	public boolean hasMeasureEnoughPrecision()
	{
		// 2500 ms in seconds gives false; 3000 ms gives true.
		return measure == MILLISECONDS || timeout % 1000 == 0;
	}

	private void saveConfig( String property, Object oldValue, Object newValue )
	{
		// All four settings are rewritten on each change, then listeners are told.
		getConfig().setConfig( new XmlObjectConfigurationBuilder().add( "fileName", fileName )
				.add( "timeout", String.valueOf( timeout ) ).add( "measure", String.valueOf( measure ) )
				.add( "deleteFile", deleteFile ).finish() );
		notifyPropertyChanged( property, oldValue, newValue );
	}
}

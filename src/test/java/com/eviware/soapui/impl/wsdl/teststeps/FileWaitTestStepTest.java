/*
 * Configures the file-wait step through its panel: file path, first checkbox, timeout value and
 * unit. It checks that the step holds the timeout in milliseconds. It then runs once while a
 * background thread creates the file, and once with a short timeout and no file present.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import java.io.File;

import static com.eviware.soapui.ProgramFixture.find;
import static com.eviware.soapui.ProgramFixture.onEdt;
import static com.eviware.soapui.ProgramFixture.open;
import static com.eviware.soapui.ProgramFixture.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

public class FileWaitTestStepTest
{
	@TempDir
	File dir;

	@Test
	public void waitsForTheFileFromThePanelsSettings() throws Exception
	{
		File file = new File( dir, "ready.flag" );
		WsdlTestCase testCase = start( dir, "<con:testStep type=\"filewait\" name=\"Wait\"/>" );
		FileWaitTestStep step = ( FileWaitTestStep )testCase.getTestStepAt( 0 );
		DesktopPanel panel = open( step );
		JSpinner timeout = find( panel.getComponent(), JSpinner.class ).get( 0 );
		JComboBox<?> unit = find( panel.getComponent(), JComboBox.class ).get( 0 );
		// Panel fields are changed on the Swing event thread.
		onEdt( () -> {
			find( panel.getComponent(), JTextField.class ).get( 0 ).setText( file.getPath() );
			find( panel.getComponent(), JCheckBox.class ).get( 0 ).setSelected( true );
			timeout.setValue( 5 );
			unit.setSelectedIndex( FileWaitTestStep.SECONDS );
			return null;
		} );
		// Five seconds is stored as 5000 milliseconds.
		assertEquals( 5000, step.getTimeout() );
		assertEquals( file.getPath(), step.getFileName() );

		// The file appears after 300 ms, well inside the five-second wait, so the step sees it
		// arrive while it waits.
		new Thread( () -> {
			try
			{
				Thread.sleep( 300 );
				file.createNewFile();
			}
			catch( Exception e )
			{
				throw new RuntimeException( e );
			}
		} ).start();
		assertEquals( TestStepResult.TestStepStatus.OK, testCase.run( null, false ).getResults().get( 0 ).getStatus() );
		// After the successful run the file no longer exists; this check depends on the first
		// checkbox being ticked above.
		assertFalse( file.exists() );

		onEdt( () -> {
			unit.setSelectedIndex( FileWaitTestStep.MILLISECONDS );
			timeout.setValue( 200 );
			return null;
		} );
		// Nothing creates the file again, so the 200 ms wait runs out and the failure message must
		// state the file and 200 ms.
		TestStepResult result = testCase.run( null, false ).getResults().get( 0 );
		assertEquals( TestStepResult.TestStepStatus.FAILED, result.getStatus() );
		assertEquals( "File [" + file + "] did not appear within 200 ms", result.getMessages()[0] );
	}
}

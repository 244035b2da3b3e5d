/*
 * Loads a project fragment with one load test and one environment, then tests two editors. The
 * load test editor must write threads, strategy, report script and report parameters back to the
 * model, and show a message button when reporting is disabled. The load test runner form must list
 * the environments and lock the endpoint and username fields while an environment other than
 * Default is chosen.
 */
package com.eviware.soapui.impl.wsdl.panels.loadtest;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.WsdlLoadTestPro;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.iface.tools.soapui.ProLoadTestRunnerAction;
import com.eviware.x.form.XFormDialog;
import com.welvitro.ready.core.Registries;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JComboBox;
import javax.swing.JTable;
import java.awt.Component;
import java.io.File;
import java.util.function.Function;

import static com.eviware.soapui.Jobs.*;
import static org.junit.jupiter.api.Assertions.*;

public class LoadTestJobsTest
{
	/**
	 * Suite S, case C, load test L with two threads, Simple strategy and report parameter title
	 * set to a, plus environment Dev, which the runner lists after Default.
	 */
	private static final String PROJECT = "<con:testSuite name='S'><con:testCase name='C'><con:loadTest name='L' threadCount='2' "
			+ "strategy='Simple'><con:reportParameters><con:property><con:name>title</con:name><con:value>a</con:value></con:property>"
			+ "</con:reportParameters></con:loadTest></con:testCase></con:testSuite><con:environment name='Dev'/>";

	@TempDir
	File dir;

	@Test
	public void editorSetsThreadsStrategyAndReportSettings() throws Exception
	{
		WsdlLoadTestPro loadTest = ( WsdlLoadTestPro )load( dir, PROJECT ).getTestSuiteAt( 0 ).getTestCaseAt( 0 ).getLoadTestList().get( 0 );
		// Set before the panel is built, so the spinner must read 20 from the model.
		loadTest.setThreadCount( 20 );
		ProWsdlLoadTestDesktopPanel panel = ( ProWsdlLoadTestDesktopPanel )Registries.getPanelBuilderRegistry().buildDesktopPanel( loadTest );
		assertEquals( 20, ( ( Number )panel.threadsSpinner.getValue() ).intValue() );
		// A Double is put into the spinner, and the model must end up holding the whole number 5.
		panel.threadsSpinner.setValue( 5.0 );
		assertEquals( 5, loadTest.getThreadCount() );
		// Kept to prove that changing the strategy swaps in a new configuration panel instead of
		// reusing the old one.
		Component strategyPanel = panel.loadStrategyConfigurationPanel.getComponent( 0 );
		panel.strategyCombo.setSelectedItem( "Burst" );
		assertEquals( "Burst", loadTest.getLoadStrategy().getType() );
		assertNotSame( strategyPanel, panel.loadStrategyConfigurationPanel.getComponent( 0 ) );
		// The third syntax editor in component order is the on-report script, so this depends on
		// the editor order in the panel.
		all( panel, RSyntaxTextArea.class ).get( 2 ).setText( "report.title = 'x'" );
		assertEquals( "report.title = 'x'", loadTest.getOnReportScript() );
		// Row 0, column 1 holds the value of the title parameter.
		first( panel, JTable.class ).setValueAt( "b", 0, 1 );
		assertEquals( "b", loadTest.getReportPapameters().getPropertyValue( "title" ) );

		// The setting is restored in finally so later tests see reporting enabled. The panel is
		// built again so it picks up the disabled state.
		SoapUI.getSettings().setBoolean( "Disable Reporting", true );
		try
		{
			ScriptedDialogs dialogs = ScriptedDialogs.install();
			button( Registries.getPanelBuilderRegistry().buildDesktopPanel( loadTest ).getComponent(), "Reporting is disabled" ).doClick();
			assertTrue( dialogs.messages.get( 0 ).startsWith( "Reporting is disabled" ) );
		}
		finally
		{
			SoapUI.getSettings().setBoolean( "Disable Reporting", false );
		}
	}

	@Test
	public void runnerEnvironmentLocksOverrides() throws Exception
	{
		WsdlProjectPro project = load( dir, PROJECT );
		// The callback receives the runner's form. Returning false closes it without running.
		ScriptedDialogs dialogs = ScriptedDialogs.install( ( Function<XFormDialog, Boolean> )f -> {
			JComboBox<?> environments = ( JComboBox<?> )field( f, "Environment" );
			assertEquals( 2, environments.getItemCount() );
			assertEquals( "Default Dev", environments.getItemAt( 0 ) + " " + environments.getItemAt( 1 ) );
			f.getFormField( "Username" ).setValue( "me" );
			f.getFormField( "Environment" ).setValue( "Dev" );
			// Choosing Dev clears the username typed just before.
			assertEquals( "", f.getValue( "Username" ) );
			assertFalse( field( f, "Endpoint" ).isEnabled() || field( f, "Username" ).isEnabled() );
			// Switching back to Default must enable both override fields again.
			f.getFormField( "Environment" ).setValue( "Default" );
			assertTrue( field( f, "Endpoint" ).isEnabled() && field( f, "Username" ).isEnabled() );
			return false;
		} );
		action( ProLoadTestRunnerAction.class ).perform( project, null );
		assertTrue( dialogs.isDone() );
	}
}

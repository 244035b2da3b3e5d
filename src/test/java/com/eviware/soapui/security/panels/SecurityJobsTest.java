/*
 * Tests security-test features. setUp loads test case C with three request steps, A (id a), B and
 * C, and a security test ST holding two scans on step A, Fuzz and Bomb. The tests drive the add
 * and generate actions, the security test editor panel and a run, answering XFormDialog forms
 * through ScriptedDialogs in order. scans gives the scan names of one step, which is how the tests
 * observe every change.
 */
package com.eviware.soapui.security.panels;

import com.eviware.soapui.ScriptedDialogs;
import com.eviware.soapui.impl.wsdl.actions.testcase.GenerateSecurityScansAction;
import com.eviware.soapui.impl.wsdl.actions.testcase.ProAddNewSecurityTestAction;
import com.eviware.soapui.impl.wsdl.history.SecurityScanStatCollector;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.scan.SecurityScan;
import com.eviware.soapui.security.support.SecurityTestRunListener;
import com.eviware.x.form.XFormDialog;
import com.welvitro.ready.core.Registries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.eviware.soapui.Jobs.*;
import static org.junit.jupiter.api.Assertions.*;

public class SecurityJobsTest
{
	@TempDir
	File dir;
	WsdlTestCase testCase;
	SecurityTest securityTest;

	@BeforeEach
	void setUp() throws Exception
	{
		// The Dev environment is defined so the stat collector test can check the environment name
		// recorded for a run.
		testCase = load( dir, "<con:testSuite name='S'><con:testCase name='C'><con:testStep type='request' name='A' id='a'/>"
				+ "<con:testStep type='request' name='B'/><con:testStep type='request' name='C'/><con:securityTest name='ST'>"
				+ "<con:testStepSecurityTest testStepId='a'><con:securityScan type='Fuzzing Scan' name='Fuzz'/><con:securityScan "
				+ "type='XML Bomb' name='Bomb'/></con:testStepSecurityTest></con:securityTest></con:testCase></con:testSuite>"
				+ "<con:environment name='Dev'/>" ).getTestSuiteAt( 0 ).getTestCaseAt( 0 );
		securityTest = testCase.getSecurityTestList().get( 0 );
	}

	private List<String> scans( int step )
	{
		// Scan names of the step at the given index, in their stored order.
		return securityTest.getSecurityScans( testCase.getTestStepAt( step ) ).stream().map( SecurityScan::getName ).collect( Collectors.toList() );
	}

	@Test
	public void newSecurityTestAndGenerateAddScansToEveryStep()
	{
		// Three form answers, in order. The first has an empty name, so no test is added and one
		// message is shown. The second creates "New" with SQL Injection. The third, for generate,
		// finds the name already filled in and picks all scans.
		ScriptedDialogs dialogs = ScriptedDialogs.install( ( Function<XFormDialog, Boolean> )f -> {
			f.getFormField( "SecurityTest Name" ).setValue( "" );
			return true;
		}, ( Function<XFormDialog, Boolean> )f -> {
			f.getFormField( "SecurityTest Name" ).setValue( "New" );
			f.getFormField( "Security Scans" ).setValue( "SQL Injection" );
			return true;
		}, ( Function<XFormDialog, Boolean> )f -> {
			assertEquals( "New", f.getValue( "SecurityTest Name" ) );
			f.getFormField( "Security Scans" ).setValue( "<All scans>" );
			return true;
		} );
		action( ProAddNewSecurityTestAction.class ).perform( testCase, null );
		assertEquals( List.of( "The SecurityTest needs a name" ), dialogs.messages );
		assertEquals( 1, testCase.getSecurityTestList().size() );
		action( ProAddNewSecurityTestAction.class ).perform( testCase, null );
		securityTest = testCase.getSecurityTestList().get( 1 );
		// Step index 2, C, received the chosen scan.
		assertEquals( List.of( "SQL Injection" ), scans( 2 ) );
		action( GenerateSecurityScansAction.class ).perform( securityTest, null );
		// Generate adds scans to the existing security test and does not create a new one.
		assertEquals( 2, testCase.getSecurityTestList().size() );
		for( int step = 0; step < 3; step++ )
			assertEquals( SecurityScan.SCAN_TYPES.length, scans( step ).size() );
	}

	@Test
	public void editorOptionsAndEnvironmentMode()
	{
		ProSecurityTestDesktopPanel panel = ( ProSecurityTestDesktopPanel )Registries.getPanelBuilderRegistry().buildDesktopPanel( securityTest );
		assertFalse( button( panel, "Asks for the endpoints" ).isEnabled() );
		// Four results with the default options.
		assertEquals( 4, securityTest.run().getResults().size() );
		// The first answer ticks the option and accepts. The second sees it stored as "true", sets
		// it back but returns false, so the change is dropped and the option stays on.
		ScriptedDialogs.install( ( Function<XFormDialog, Boolean> )f -> {
			( ( JCheckBox )field( f, "Stop at first failed scan" ) ).setSelected( true );
			return true;
		}, ( Function<XFormDialog, Boolean> )f -> {
			assertEquals( "true", f.getValue( "Stop at first failed scan" ) );
			f.getFormField( "Stop at first failed scan" ).setValue( "false" );
			return false;
		} );
		button( panel, "Sets the options" ).doClick();
		button( panel, "Sets the options" ).doClick();
		// With stopping at the first failed scan on, only one result remains.
		assertEquals( 1, securityTest.run().getResults().size() );
	}

	@Test
	public void cloneScansOfTheSelectedStep()
	{
		ProSecurityTestDesktopPanel panel = ( ProSecurityTestDesktopPanel )Registries.getPanelBuilderRegistry().buildDesktopPanel( securityTest );
		JTree tree = first( panel, JTree.class );
		AbstractButton clone = button( panel, "Clones" );
		// Only row 0 lets the Clones button become enabled; row 1 and an empty selection leave it
		// disabled.
		tree.setSelectionRow( 1 );
		assertFalse( clone.isEnabled() );
		tree.setSelectionRow( 0 );
		assertTrue( clone.isEnabled() );
		tree.clearSelection();
		assertFalse( clone.isEnabled() );
		ScriptedDialogs dialogs = ScriptedDialogs.install( ( Function<XFormDialog, Boolean> )f -> {
			f.getFormField( "Target TestStep" ).setValue( "B" );
			return true;
		} );
		tree.setSelectionRow( 0 );
		clone.doClick();
		// B receives copies of Fuzz and Bomb in order, and C is untouched.
		assertEquals( List.of( "Fuzz", "Bomb" ), scans( 1 ) );
		assertEquals( List.of(), scans( 2 ) );
		// The last row gives nothing to clone, so a message is shown instead of the form.
		tree.setSelectionRow( tree.getRowCount() - 1 );
		clone.doClick();
		assertTrue( dialogs.messages.get( 0 ).startsWith( "Nothing to clone" ) );
	}

	@Test
	public void securityRunAddsOneScanRunPerScan() throws Exception
	{
		SecurityScanStatCollector collector = ( SecurityScanStatCollector )Registries.getListenerRegistry()
				.getListeners( SecurityTestRunListener.class ).stream().filter( l -> l instanceof SecurityScanStatCollector ).findFirst().get();
		// The collector's private repository and its run list are read through reflection.
		List<?> runs = ( List<?> )get( get( collector, "repository" ), "runs" );
		int before = runs.size();
		securityTest.run();
		// One run is recorded per scan, so two for ST.
		assertEquals( before + 2, runs.size() );
		// The second new run belongs to Bomb, the later scan.
		Object run = runs.get( before + 1 );
		TestStep step = testCase.getTestStepAt( 0 );
		assertEquals( "Bomb A C S P Projects Dev ST", String.join( " ", "" + get( run, "scanName" ), "" + get( run, "requestName" ),
				"" + get( run, "testCaseName" ), "" + get( run, "testSuiteName" ), "" + get( run, "projectName" ),
				"" + get( run, "workspaceName" ), "" + get( run, "environmentName" ), "" + get( run, "securityTestName" ) ) );
		assertEquals( step.getId(), get( run, "requestId" ) );
	}

	private static Object get( Object target, String name ) throws Exception
	{
		// getDeclaredField looks only at the runtime class itself, not at its superclasses.
		Field field = target.getClass().getDeclaredField( name );
		field.setAccessible( true );
		return field.get( target );
	}
}

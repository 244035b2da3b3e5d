/*
 * Adds security scans to a test case through one form dialog: the user names a security test and
 * picks either one scan type or all of them. Every test step then gets each chosen type it does
 * not already have. An existing security test with the entered name is reused, a new one is added
 * otherwise, and the result is selected in the UI.
 */
package com.eviware.soapui.security.actions.wizard;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.scan.SecurityScan;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates or extends a security test with scans for every step of a test case.
 */
public class AutobuildSecurityWizard
{
	private static final String NAME = "SecurityTest Name";
	private static final String SCANS = "Security Scans";
	private static final String ALL_SCANS = "<All scans>";

	/**
	 * @param securityTestName the security test to add scans to (created when missing); null to ask
	 */
	public void invokeDialog( WsdlTestCase testCase, String securityTestName )
	{
		XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "Generate Security Scans" );
		XForm form = builder.createForm( "Scans" );
		// The default name counts past the current number of security tests; with 2 existing tests
		// it proposes "SecurityTest 3".
		form.addTextField( NAME, "Name of the SecurityTest", XForm.FieldType.SINGLE_LINE_TEXT ).setValue(
				securityTestName != null ? securityTestName : "SecurityTest " + ( testCase.getSecurityTestList().size() + 1 ) );
		List<Object> options = new ArrayList<Object>( Arrays.asList( SecurityScan.SCAN_TYPES ) );
		// The all-scans choice is placed first, ahead of the scan types.
		options.add( 0, ALL_SCANS );
		form.addComboBox( SCANS, options.toArray(), "Scans to add to each TestStep" );
		XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(),
				"Adds security scans to the TestSteps of [" + testCase.getName() + "]", null );
		if( !dialog.show() )
			return;

		String name = dialog.getValue( NAME );
		if( StringUtils.isNullOrEmpty( name ) )
		{
			UISupport.showErrorMessage( "The SecurityTest needs a name" );
			return;
		}
		SecurityTest securityTest = null;
		// There is no break, so if several security tests share the name, the last one in the list
		// is used.
		for( SecurityTest existing : testCase.getSecurityTestList() )
			if( existing.getName().equals( name ) )
				securityTest = existing;
		if( securityTest == null )
			securityTest = testCase.addNewSecurityTest( name );

		String chosen = dialog.getValue( SCANS );
		// Choosing all scans uses every entry of SCAN_TYPES in order; otherwise the list holds
		// just the one chosen type.
		List<String> types = ALL_SCANS.equals( chosen ) ? Arrays.asList( SecurityScan.SCAN_TYPES ) : List.of( chosen );
		for( TestStep step : testCase.getTestStepList() )
		{
			// The types already on a step are collected first, so running the wizard again adds
			// only the missing ones; for example, a step that has scan A, with all scans chosen,
			// gets every type except A.
			List<String> present = new ArrayList<String>();
			for( SecurityScan scan : securityTest.getSecurityScans( step ) )
				present.add( scan.getType() );
			for( String type : types )
				if( !present.contains( type ) )
					securityTest.addSecurityScan( step, type );
		}
		UISupport.select( securityTest );
	}
}

/*
 * Swing action that copies the security scans of one test step to other steps of the same test
 * case. It starts disabled, and the owner sets the source step with setTestStep. actionPerformed
 * collects the source step's scans and the other steps by name, asks for a target in a form
 * dialog, and adds a scan of the same type and name to each chosen step.
 */
package com.eviware.soapui.security.actions;

import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.scan.SecurityScan;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

/**
 * Copies the security scans of a test step to other steps.
 */
public class ProCloneSecurityScansAction extends AbstractAction
{
	private static final String TARGET = "Target TestStep";
	private static final String ALL_STEPS = "<All other TestSteps>";
	private final SecurityTest securityTest;
	/**
	 * Must be set before the action fires, because actionPerformed uses it without a null check.
	 */
	private TestStep testStep;

	public ProCloneSecurityScansAction( SecurityTest securityTest )
	{
		super( "Clone SecurityScans" );
		putValue( SMALL_ICON, UISupport.createImageIcon( "/clone.png" ) );
		putValue( SHORT_DESCRIPTION, "Clones the security scans of the selected TestStep to other TestSteps" );
		this.securityTest = securityTest;
		setEnabled( false );
	}

	public void setTestStep( TestStep testStep )
	{
		this.testStep = testStep;
	}

	public void actionPerformed( ActionEvent e )
	{
		List<SecurityScan> scans = securityTest.getSecurityScans( testStep );
		// The map keeps test-step order and is keyed by name, so when two steps share a name only
		// the later one is kept, because put overwrites the earlier entry.
		Map<String, TestStep> targets = new LinkedHashMap<String, TestStep>();
		for( TestStep step : securityTest.getTestCase().getTestStepList() )
			if( step != testStep )
				targets.put( step.getName(), step );
		// Both checks run before the dialog, so it never opens when there is nothing to copy or
		// nowhere to copy it to.
		if( scans.isEmpty() || targets.isEmpty() )
		{
			UISupport.showErrorMessage( "Nothing to clone: the TestStep needs security scans and another TestStep" );
			return;
		}

		XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "Clone SecurityScans" );
		List<Object> options = new ArrayList<Object>( targets.keySet() );
		// The all-steps choice is appended after the step names.
		options.add( ALL_STEPS );
		builder.createForm( "Target" ).addComboBox( TARGET, options.toArray(), "TestStep to clone the scans to" );
		XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(),
				"Clone the security scans of [" + testStep.getName() + "]", null );
		if( !dialog.show() )
			return;

		String target = dialog.getValue( TARGET );
		for( TestStep step : targets.values() )
			if( ALL_STEPS.equals( target ) || step.getName().equals( target ) )
				for( SecurityScan scan : scans )
					securityTest.addSecurityScan( step, scan.getType() ).setName( scan.getName() );
	}
}

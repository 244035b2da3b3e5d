/*
 * Security test desktop panel that replaces the options button with a delegate-based one, adds a
 * report button and uses the step list with the clone-scans action. The set-endpoint button
 * follows the project's environment mode. A project listener registered while the toolbar is built
 * is removed again in onClose. The setup and teardown script editors also gain the property
 * expansion popup.
 */
package com.eviware.soapui.security.panels;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.testcase.CreateDisabledReportAction;
import com.eviware.soapui.impl.wsdl.actions.testcase.CreateReportAction;
import com.eviware.soapui.model.environment.EnvironmentChangeListener;
import com.eviware.soapui.model.project.ProjectListener;
import com.eviware.soapui.reporting.reports.security.SecurityTestCaseReport;
import com.eviware.soapui.security.ProSecurityTest;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.actions.wizard.AutobuildSecurityWizard;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionPopupListener;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class ProSecurityTestDesktopPanel extends SecurityTestDesktopPanel
{
	private ProjectListener environmentChangeListener;
	private JButton reportButton;
	private SecurityTestCaseReport securityTestReport;
	private GroovyEditorComponent setupScriptEditor;
	private GroovyEditorComponent tearDownScriptEditor;

	public ProSecurityTestDesktopPanel( SecurityTest securityTest )
	{
		super( securityTest );
	}

	@Override
	protected void addToolbarActions( JToolBar toolbar )
	{
		super.addToolbarActions( toolbar );

		// The options button from the base toolbar is removed and replaced by one delegating to
		// the SecurityTestOptionsAction id for this security test.
		toolbar.remove( getOptionsButton() );
		toolbar.add( UISupport.createToolbarButton( SwingActionDelegate.createDelegate(
				"SecurityTestOptionsAction", getModelItem(), null, "/options.gif" ) ) );

		// With the Disable Reporting setting on, the button gets a disabled-report action and
		// securityTestReport stays null, which onClose checks before releasing it.
		if( SoapUI.getSettings().getBoolean( "Disable Reporting" ) )
		{
			reportButton = UISupport.createToolbarButton( new CreateDisabledReportAction() );
		}
		else
		{
			// The cast assumes that the model item of this panel is a ProSecurityTest, and the
			// cast below assumes the project is a WsdlProjectPro.
			securityTestReport = new SecurityTestCaseReport( ( ProSecurityTest )getModelItem() );
			reportButton = UISupport.createToolbarButton( new CreateReportAction( securityTestReport ) );
		}
		toolbar.add( reportButton );

		WsdlProjectPro project = ( WsdlProjectPro )getModelItem().getTestCase().getTestSuite()
				.getProject();
		// The set-endpoint button starts disabled in environment mode; the listener below is
		// handed the project and this button to react to later changes.
		if( project.isEnvironmentMode() )
		{
			getSetEndpointButton().setEnabled( false );
		}
		else
		{
			getSetEndpointButton().setEnabled( true );
		}

		environmentChangeListener = new EnvironmentChangeListener( project, getSetEndpointButton() );
		project.addProjectListener( environmentChangeListener );

	}

	/**
	 * Action that opens the autobuild security wizard for this security test's test case, passing
	 * null as the wizard's second argument.
	 */
	public class GenerateSecurityScansAction extends AbstractAction
	{
		public GenerateSecurityScansAction()
		{
			putValue( Action.SMALL_ICON, UISupport.createImageIcon( "/set_credentials.png" ) );
			putValue( Action.SHORT_DESCRIPTION, "Generate security scans" );
		}

		@Override
		public void actionPerformed( ActionEvent e )
		{
			AutobuildSecurityWizard wizard = new AutobuildSecurityWizard();
			wizard.invokeDialog( getModelItem().getTestCase(), null );
		}
	}

	/**
	 * Stores the list through setTestStepList besides returning it to the caller.
	 */
	protected JComponent buildTestStepList()
	{
		ProJSecurityTestTestStepList testStepList = new ProJSecurityTestTestStepList( getModelItem(),
				getSecurityTestLog() );
		setTestStepList( testStepList );
		return testStepList;
	}

	@Override
	protected GroovyEditorComponent buildSetupScriptPanel()
	{
		// Both script editors are kept in fields and get the property expansion popup bound to
		// this security test.
		setupScriptEditor =  super.buildSetupScriptPanel();
		PropertyExpansionPopupListener.enable( setupScriptEditor.getEditor(), getModelItem());
		return setupScriptEditor;
	}
	
	@Override
	protected GroovyEditorComponent buildTearDownScriptPanel()
	{
		tearDownScriptEditor =   super.buildTearDownScriptPanel();
		PropertyExpansionPopupListener.enable( tearDownScriptEditor.getEditor(), getModelItem());
		return tearDownScriptEditor;
	}
	
	/**
	 * Releases the report only if reporting was enabled, and detaches the environment listener
	 * only while the project is still reachable, before the base close logic decides the result.
	 */
	@Override
	public boolean onClose( boolean canCancel )
	{
		if( securityTestReport != null )
			securityTestReport.release();

		if( getSecurityTest().getTestCase().getTestSuite().getProject() != null )
		{
			getSecurityTest().getTestCase().getTestSuite().getProject()
					.removeProjectListener( environmentChangeListener );

		}
		return super.onClose( canCancel );
	}

}

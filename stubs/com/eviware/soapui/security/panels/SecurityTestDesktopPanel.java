// Stand-in for the platform's class SecurityTestDesktopPanel: the editor of a security test (steps and scans, run log, scripts).
package com.eviware.soapui.security.panels;

import com.eviware.soapui.impl.wsdl.panels.support.SettingScriptEditorModel;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.log.JSecurityTestRunLog;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.components.GroovyEditorInspector;
import com.eviware.soapui.support.components.JInspectorPanel;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.ui.support.EndpointUtil;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;
import com.welvitro.ready.core.ThreadPools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class SecurityTestDesktopPanel extends ModelItemDesktopPanel<SecurityTest>
{
	private static final String[] KEYWORDS = { "log", "context", "securityTestRunner" };
	private final JSecurityTestRunLog securityTestLog;
	private final JInspectorPanel inspectorPanel;
	private JSecurityTestTestStepList testStepList;
	private JButton runButton;
	private JButton optionsButton;
	private JButton setEndpointButton;

	public SecurityTestDesktopPanel( SecurityTest securityTest )
	{
		super( securityTest );
		securityTestLog = new JSecurityTestRunLog( securityTest );
		JXToolBar toolbar = UISupport.createToolbar();
		addToolbarActions( toolbar );
		add( toolbar, BorderLayout.NORTH );

		inspectorPanel = new JInspectorPanel( new JSplitPane( JSplitPane.VERTICAL_SPLIT, buildTestStepList(),
				securityTestLog ) );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildSetupScriptPanel(), "Setup Script",
				"Script to run before the SecurityTest" ) );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildTearDownScriptPanel(), "TearDown Script",
				"Script to run after the SecurityTest" ) );
		add( inspectorPanel, BorderLayout.CENTER );
	}

	public SecurityTest getSecurityTest()
	{
		return getModelItem();
	}

	protected void addToolbarActions( JToolBar toolbar )
	{
		runButton = UISupport.createToolbarButton( new RunSecurityTestAction() );
		setEndpointButton = UISupport.createToolbarButton( new SetEndpointAction() );
		optionsButton = UISupport.createToolbarButton( SwingActionDelegate.createDelegate( "SecurityTestOptionsAction",
				getSecurityTest(), null, "/options.gif" ) );
		toolbar.add( runButton );
		toolbar.add( setEndpointButton );
		toolbar.add( optionsButton );
	}

	public JButton getOptionsButton()
	{
		return optionsButton;
	}

	public JButton getSetEndpointButton()
	{
		return setEndpointButton;
	}

	public JSecurityTestRunLog getSecurityTestLog()
	{
		return securityTestLog;
	}

	protected void setTestStepList( JSecurityTestTestStepList testStepList )
	{
		this.testStepList = testStepList;
	}

	protected JComponent buildTestStepList()
	{
		testStepList = new JSecurityTestTestStepList( getSecurityTest(), securityTestLog );
		return testStepList;
	}

	protected GroovyEditorComponent buildSetupScriptPanel()
	{
		return new GroovyEditorComponent( new SettingScriptEditorModel( KEYWORDS, getSecurityTest(), "Setup", "setupScript" ), null );
	}

	protected GroovyEditorComponent buildTearDownScriptPanel()
	{
		return new GroovyEditorComponent( new SettingScriptEditorModel( KEYWORDS, getSecurityTest(), "TearDown", "tearDownScript" ), null );
	}

	public boolean onClose( boolean canCancel )
	{
		if( canCancel && getSecurityTest().isRunning()
				&& !UISupport.confirm( "The SecurityTest is running, close anyway?", "Close SecurityTest" ) )
			return false;
		securityTestLog.release();
		testStepList.release();
		inspectorPanel.release();
		return super.onClose( canCancel );
	}

	private class RunSecurityTestAction extends AbstractAction
	{
		RunSecurityTestAction()
		{
			putValue( SMALL_ICON, UISupport.createImageIcon( "/run.png" ) );
			putValue( SHORT_DESCRIPTION, "Runs this SecurityTest" );
		}

		public void actionPerformed( ActionEvent e )
		{
			runButton.setEnabled( false );
			ThreadPools.getThreadPool().submit( () -> {
				try
				{
					getSecurityTest().run();
				}
				finally
				{
					SwingUtilities.invokeLater( () -> runButton.setEnabled( true ) );
				}
			} );
		}
	}

	private class SetEndpointAction extends AbstractAction
	{
		SetEndpointAction()
		{
			putValue( SMALL_ICON, UISupport.createImageIcon( "/set_endpoint.png" ) );
			putValue( SHORT_DESCRIPTION, "Asks for the endpoints that the requests of this SecurityTest are missing" );
		}

		public void actionPerformed( ActionEvent e )
		{
			EndpointUtil.checkEndpoint( getSecurityTest() );
		}
	}
}

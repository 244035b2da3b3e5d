// Stand-in for the platform's class WsdlMockServiceDesktopPanel: the editor of a virtual service (operations, message log, scripts).
package com.eviware.soapui.impl.wsdl.panels.mock;

import com.eviware.soapui.impl.support.AbstractMockOperation;
import com.eviware.soapui.impl.support.AbstractMockService;
import com.eviware.soapui.impl.wsdl.panels.support.SettingScriptEditorModel;
import com.eviware.soapui.model.mock.MockResult;
import com.eviware.soapui.model.mock.MockRunListener;
import com.eviware.soapui.model.support.MockRunListenerAdapter;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.components.GroovyEditorInspector;
import com.eviware.soapui.support.components.JInspectorPanel;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class WsdlMockServiceDesktopPanel<MockServiceType extends AbstractMockService> extends ModelItemDesktopPanel<MockServiceType>
{
	private static final String[] KEYWORDS = { "log", "context", "mockRunner", "mockRequest" };
	private final DefaultListModel<String> messageLog = new DefaultListModel<String>();
	private final JInspectorPanel inspectorPanel;
	private final MockRunListener logListener = new MockRunListenerAdapter()
	{
		public void onMockResult( MockResult result )
		{
			String line = result.getMockResponse() == null ? "(no response)" : result.getMockResponse().getName();
			SwingUtilities.invokeLater( () -> {
				messageLog.addElement( line );
				trimLog();
			} );
		}
	};
	private long maxLogSize = 100;

	public WsdlMockServiceDesktopPanel( MockServiceType mockService )
	{
		super( mockService );
		JXToolBar toolbar = UISupport.createToolbar();
		JSpinner logSize = new JSpinner( new SpinnerNumberModel( maxLogSize, 0L, Long.MAX_VALUE, 1L ) );
		logSize.addChangeListener( e -> setMaxLogSize( ( ( Number )logSize.getValue() ).longValue() ) );
		toolbar.addGlue();
		toolbar.addFixed( new JLabel( "Log size:" ) );
		toolbar.addFixed( logSize );
		add( toolbar, BorderLayout.NORTH );

		JTabbedPane overviewTabs = new JTabbedPane();
		inspectorPanel = new JInspectorPanel( overviewTabs );
		addTabs( overviewTabs, inspectorPanel );
		add( inspectorPanel, BorderLayout.CENTER );
		mockService.addMockRunListener( logListener );
	}

	protected void addTabs( JTabbedPane overviewTabs, JInspectorPanel inspectorPanel )
	{
		DefaultListModel<String> operations = new DefaultListModel<String>();
		for( AbstractMockOperation operation : getModelItem().getMockOperationList() )
			operations.addElement( operation.getName() );
		overviewTabs.addTab( "Operations", new JScrollPane( new JList<String>( operations ) ) );
		overviewTabs.addTab( "Message Log", new JScrollPane( new JList<String>( messageLog ) ) );

		inspectorPanel.addInspector( new GroovyEditorInspector( buildStartScriptPanel(), "Start Script", "Script to run when the service starts" ) );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildStopScriptPanel(), "Stop Script", "Script to run when the service stops" ) );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildOnRequestScriptPanel(), "OnRequest Script", "Script to run for each request" ) );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildAfterRequestScriptPanel(), "AfterRequest Script", "Script to run after each request" ) );
	}

	private GroovyEditorComponent buildScriptPanel( String name, String settingId )
	{
		return new GroovyEditorComponent( new SettingScriptEditorModel( KEYWORDS, getModelItem(), name, settingId ), null );
	}

	protected GroovyEditorComponent buildStartScriptPanel()
	{
		return buildScriptPanel( "Start", "startScript" );
	}

	protected GroovyEditorComponent buildStopScriptPanel()
	{
		return buildScriptPanel( "Stop", "stopScript" );
	}

	protected GroovyEditorComponent buildOnRequestScriptPanel()
	{
		return buildScriptPanel( "OnRequest", "onRequestScript" );
	}

	protected GroovyEditorComponent buildAfterRequestScriptPanel()
	{
		return buildScriptPanel( "AfterRequest", "afterRequestScript" );
	}

	protected long getMaxLogSize()
	{
		return maxLogSize;
	}

	/**
	 * Keeps at most the given number of entries in the message log, dropping the oldest.
	 */
	protected void setMaxLogSize( long size )
	{
		maxLogSize = size;
		trimLog();
	}

	private void trimLog()
	{
		while( messageLog.size() > maxLogSize )
			messageLog.remove( 0 );
	}

	public boolean onClose( boolean canCancel )
	{
		getModelItem().removeMockRunListener( logListener );
		inspectorPanel.release();
		return super.onClose( canCancel );
	}
}

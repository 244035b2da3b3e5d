// Stand-in for the platform's class WsdlLoadTestDesktopPanel: the editor of a load test (toolbar, steps, scripts).
package com.eviware.soapui.impl.wsdl.panels.loadtest;

import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTestRunner;
import com.eviware.soapui.impl.wsdl.loadtest.strategy.LoadStrategy;
import com.eviware.soapui.impl.wsdl.loadtest.strategy.LoadStrategyRegistry;
import com.eviware.soapui.impl.wsdl.panels.support.SettingScriptEditorModel;
import com.eviware.soapui.model.testsuite.TestRunner;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.components.GroovyEditorInspector;
import com.eviware.soapui.support.components.JInspectorPanel;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;
import com.welvitro.ready.core.ThreadPools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class WsdlLoadTestDesktopPanel extends ModelItemDesktopPanel<WsdlLoadTest>
{
	private static final String[] KEYWORDS = { "log", "context", "loadTestRunner", "loadTest" };
	protected JButton runButton;
	protected JButton cancelButton;
	protected JButton resetButton;
	protected JButton statisticsGraphButton;
	protected JButton testTimesGraphButton;
	protected JButton optionsButton;
	protected JComboBox strategyCombo;
	protected JProgressBar progressBar;
	protected JSpinner threadsSpinner;
	protected JPanel loadStrategyConfigurationPanel;
	private final JInspectorPanel inspectorPanel;
	private volatile TestRunner runner;

	public WsdlLoadTestDesktopPanel( WsdlLoadTest loadTest )
	{
		super( loadTest );
		add( buildToolbar(), BorderLayout.NORTH );
		DefaultListModel<String> steps = new DefaultListModel<String>();
		for( TestStep step : loadTest.getTestCase().getTestStepList() )
			steps.addElement( step.getName() );
		// The centre shows only the step names; SoapUI's load test editor shows a table of
		// per-step statistics there instead.
		inspectorPanel = new JInspectorPanel( new JScrollPane( new JList<String>( steps ) ) );
		addInspectors( inspectorPanel );
		add( inspectorPanel, BorderLayout.CENTER );
	}

	protected void addInspectors( JInspectorPanel inspectorPanel )
	{
		inspectorPanel.addInspector( new GroovyEditorInspector( buildSetupScriptPanel(), "Setup Script",
				"Script to run before the LoadTest" ) );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildTearDownScriptPanel(), "TearDown Script",
				"Script to run after the LoadTest" ) );
	}

	protected GroovyEditorComponent buildSetupScriptPanel()
	{
		return new GroovyEditorComponent( new SettingScriptEditorModel( KEYWORDS, getModelItem(), "Setup", "setupScript" ), null );
	}

	protected GroovyEditorComponent buildTearDownScriptPanel()
	{
		return new GroovyEditorComponent( new SettingScriptEditorModel( KEYWORDS, getModelItem(), "TearDown",
				"tearDownScript" ), null );
	}

	protected JComponent buildToolbar()
	{
		JXToolBar toolbar = UISupport.createToolbar();
		runButton = toolbar.addFixed( UISupport.createToolbarButton( new RunLoadTestAction( this ) ) );
		cancelButton = toolbar.addFixed( UISupport.createToolbarButton( new CancelRunTestCaseAction( this ), false ) );
		statisticsGraphButton = toolbar.addFixed( UISupport.createToolbarButton( new ShowStatisticsGraphAction( this ) ) );
		testTimesGraphButton = toolbar.addFixed( UISupport.createToolbarButton( new ShowTestTimesGraphAction( this ) ) );
		resetButton = toolbar.addFixed( UISupport.createToolbarButton( new ResetAction( this ) ) );
		optionsButton = toolbar.addFixed( UISupport.createToolbarButton( SwingActionDelegate.createDelegate(
				"LoadTestOptionsAction", getModelItem(), null, "/options.gif" ) ) );
		toolbar.addFixed( new JLabel( "Threads:" ) );
		threadsSpinner = toolbar.addFixed( new JSpinner( new SpinnerNumberModel( getModelItem().getThreadCount(), 1, 9999, 1 ) ) );
		threadsSpinner.addChangeListener( e -> getModelItem().setThreadCount( ( ( Number )threadsSpinner.getValue() ).intValue() ) );
		strategyCombo = toolbar.addFixed( new JComboBox( LoadStrategyRegistry.getInstance().getStrategies() ) );
		strategyCombo.setSelectedItem( getModelItem().getLoadStrategy().getType() );
		strategyCombo.addItemListener( e -> {
			if( e.getStateChange() == ItemEvent.SELECTED )
				setLoadStrategy( String.valueOf( e.getItem() ) );
		} );
		loadStrategyConfigurationPanel = toolbar.addFixed( new JPanel( new BorderLayout() ) );
		loadStrategyConfigurationPanel.add( getModelItem().getLoadStrategy().getConfigurationPanel() );
		toolbar.addGlue();
		buildLimitBar( toolbar );
		progressBar = toolbar.addFixed( new JProgressBar( 0, 100 ) );
		return toolbar;
	}

	/**
	 * Adds the test limit (the run length in seconds) to the toolbar.
	 */
	protected void buildLimitBar( JXToolBar toolbar )
	{
		// The limit here is always a count of seconds; SoapUI also offers other limit types, such
		// as a total number of runs.
		int limit = getModelItem().getConfig().isSetTestLimit() ? getModelItem().getConfig().getTestLimit() : 60;
		JSpinner limitSpinner = new JSpinner( new SpinnerNumberModel( limit, 0, Integer.MAX_VALUE, 1 ) );
		limitSpinner.addChangeListener( e -> getModelItem().getConfig().setTestLimit( ( ( Number )limitSpinner.getValue() ).intValue() ) );
		toolbar.addFixed( new JLabel( "Limit:" ) );
		toolbar.addFixed( limitSpinner );
	}

	public void setLoadStrategy( String type )
	{
		LoadStrategy loadStrategy = LoadStrategyRegistry.getInstance().build( type );
		getModelItem().setLoadStrategy( loadStrategy );
		loadStrategyConfigurationPanel.removeAll();
		loadStrategyConfigurationPanel.add( loadStrategy.getConfigurationPanel() );
		loadStrategyConfigurationPanel.revalidate();
		loadStrategyConfigurationPanel.repaint();
	}

	public boolean onClose( boolean canCancel )
	{
		if( runner != null )
		{
			if( canCancel && !UISupport.confirm( "The LoadTest is running, close anyway?", "Close LoadTest" ) )
				return false;
			runner.cancel( "Closed" );
		}
		inspectorPanel.release();
		return super.onClose( canCancel );
	}

	private void runLoadTest()
	{
		runButton.setEnabled( false );
		cancelButton.setEnabled( true );
		// The bar only spins while running and jumps to full at the end, unlike SoapUI, where it
		// tracks progress toward the test limit.
		progressBar.setIndeterminate( true );
		ThreadPools.getThreadPool().submit( () -> {
			try
			{
				WsdlLoadTestRunner loadTestRunner = new WsdlLoadTestRunner( getModelItem() );
				runner = loadTestRunner;
				loadTestRunner.run();
			}
			finally
			{
				runner = null;
				SwingUtilities.invokeLater( () -> {
					progressBar.setIndeterminate( false );
					progressBar.setValue( 100 );
					runButton.setEnabled( true );
					cancelButton.setEnabled( false );
				} );
			}
		} );
	}

	/**
	 * The graph renderer is not rebuilt: the graph window shows an empty chart area.
	 */
	private void showGraph( String title )
	{
		JDialog dialog = new JDialog( UISupport.getMainFrame(), title + " - " + getModelItem().getName(), false );
		JPanel chart = new JPanel();
		chart.setPreferredSize( new Dimension( 500, 300 ) );
		dialog.getContentPane().add( chart );
		dialog.pack();
		UISupport.showDialog( dialog );
	}

	public static class RunLoadTestAction extends AbstractAction
	{
		private final WsdlLoadTestDesktopPanel panel;

		public RunLoadTestAction( WsdlLoadTestDesktopPanel panel )
		{
			this.panel = panel;
			putValue( SMALL_ICON, UISupport.createImageIcon( "/run.png" ) );
			putValue( SHORT_DESCRIPTION, "Runs this LoadTest" );
		}

		public void actionPerformed( ActionEvent e )
		{
			panel.runLoadTest();
		}
	}

	public static class CancelRunTestCaseAction extends AbstractAction
	{
		private final WsdlLoadTestDesktopPanel panel;

		public CancelRunTestCaseAction( WsdlLoadTestDesktopPanel panel )
		{
			this.panel = panel;
			putValue( SMALL_ICON, UISupport.createImageIcon( "/stop.png" ) );
			putValue( SHORT_DESCRIPTION, "Stops running this LoadTest" );
		}

		public void actionPerformed( ActionEvent e )
		{
			TestRunner runner = panel.runner;
			if( runner != null )
				runner.cancel( "Canceled in UI" );
		}
	}

	public static class ResetAction extends AbstractAction
	{
		private final WsdlLoadTestDesktopPanel panel;

		public ResetAction( WsdlLoadTestDesktopPanel panel )
		{
			this.panel = panel;
			putValue( SMALL_ICON, UISupport.createImageIcon( "/reset_loadtest_statistics.png" ) );
			putValue( SHORT_DESCRIPTION, "Resets the progress of this LoadTest" );
		}

		public void actionPerformed( ActionEvent e )
		{
			// Only the progress bar goes back to zero; SoapUI's reset clears the load test
			// statistics as well.
			panel.progressBar.setValue( 0 );
		}
	}

	public static class ShowStatisticsGraphAction extends AbstractAction
	{
		private final WsdlLoadTestDesktopPanel panel;

		public ShowStatisticsGraphAction( WsdlLoadTestDesktopPanel panel )
		{
			this.panel = panel;
			putValue( SMALL_ICON, UISupport.createImageIcon( "/stats_graph.png" ) );
			putValue( SHORT_DESCRIPTION, "Shows the statistics graph" );
		}

		public void actionPerformed( ActionEvent e )
		{
			panel.showGraph( "Statistics" );
		}
	}

	public static class ShowTestTimesGraphAction extends AbstractAction
	{
		private final WsdlLoadTestDesktopPanel panel;

		public ShowTestTimesGraphAction( WsdlLoadTestDesktopPanel panel )
		{
			this.panel = panel;
			putValue( SMALL_ICON, UISupport.createImageIcon( "/samples_graph.png" ) );
			putValue( SHORT_DESCRIPTION, "Shows the test times graph" );
		}

		public void actionPerformed( ActionEvent e )
		{
			panel.showGraph( "TestCase Times" );
		}
	}
}

package com.eviware.soapui.impl.wsdl.panels.loadtest;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.support.actions.ShowOnlineHelpAction;
import com.eviware.soapui.impl.wsdl.WsdlLoadTestPro;
import com.eviware.soapui.impl.wsdl.actions.testcase.CreateDisabledReportAction;
import com.eviware.soapui.impl.wsdl.actions.testcase.CreateReportAction;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.loadtest.strategy.LoadStrategy;
import com.eviware.soapui.impl.wsdl.loadtest.strategy.LoadStrategyRegistry;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.AbstractGroovyEditorModel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.PropertyHolderTable;
import com.eviware.soapui.reporting.reports.loadtest.WsdlLoadTestReport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.eviware.soapui.support.components.GroovyEditorComponent;
import com.eviware.soapui.support.components.GroovyEditorInspector;
import com.eviware.soapui.support.components.JComponentInspector;
import com.eviware.soapui.support.components.JInspectorPanel;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionPopupListener;
import com.jgoodies.forms.builder.ButtonBarBuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProWsdlLoadTestDesktopPanel extends WsdlLoadTestDesktopPanel
{
	private JButton reportButton;
	/**
	 * Stays null when reporting is disabled, which is why onClose checks it before releasing.
	 */
	private WsdlLoadTestReport report;
	/**
	 * Assigned in addInspectors; onClose releases it without a null check, so it relies on
	 * addInspectors having run.
	 */
	private GroovyEditorComponent reportScriptEditor;
	private PropertyHolderTable reportParamsTable;

	public ProWsdlLoadTestDesktopPanel( WsdlLoadTest loadTest )
	{
		super( loadTest );
	}

	@Override
	protected GroovyEditorComponent buildSetupScriptPanel()
	{
		// Takes the editor built by the base class and adds expansion popups that resolve against
		// the owning test case.
		GroovyEditorComponent setupScriptEditor = super.buildSetupScriptPanel();
		PropertyExpansionPopupListener.enable( setupScriptEditor.getEditor(), getModelItem().getTestCase() );
		return setupScriptEditor;
	}

	@Override
	protected GroovyEditorComponent buildTearDownScriptPanel()
	{
		GroovyEditorComponent tearDownScriptEditor = super.buildTearDownScriptPanel();
		PropertyExpansionPopupListener.enable( tearDownScriptEditor.getEditor(), getModelItem().getTestCase() );
		return tearDownScriptEditor;
	}

	/**
	 * Appends the two report inspectors after the inherited ones, so they appear in that order at
	 * the end.
	 */
	protected void addInspectors( JInspectorPanel inspectorPanel )
	{
		super.addInspectors( inspectorPanel );
		inspectorPanel.addInspector( new GroovyEditorInspector( buildReportScriptEditor(), "Report Script",
				"Script to run when generating TestSuite reports" ) );
		inspectorPanel.addInspector( new JComponentInspector( buildReportParamsPanel(), "Report Parameters",
				"Report properties", true ) );
	}

	private JComponent buildReportParamsPanel()
	{
		JPanel panel = new JPanel( new BorderLayout() );
		WsdlLoadTestPro loadTestPro = ( WsdlLoadTestPro )getModelItem();
		// The table edits the load test's own report parameter holder.
		reportParamsTable = new PropertyHolderTable( loadTestPro.getReportPapameters() );
		panel.add( new JScrollPane( reportParamsTable ), BorderLayout.CENTER );
		return panel;
	}

	private GroovyEditorComponent buildReportScriptEditor()
	{
		reportScriptEditor = new GroovyEditorComponent( new ReportScriptGroovyEditorModel(), null );
		// Unlike the setup and teardown editors, expansions here resolve against the load test
		// itself rather than its test case.
		PropertyExpansionPopupListener.enable( reportScriptEditor, getModelItem() );
		return reportScriptEditor;
	}

	/**
	 * Builds the whole toolbar itself instead of extending the inherited one, assigning the
	 * inherited button, combo, spinner and progress bar fields along the way.
	 */
	protected JComponent buildToolbar()
	{
		WsdlLoadTest loadTest = getModelItem();

		JXToolBar toolbar = UISupport.createToolbar();
		runButton = UISupport.createToolbarButton( new RunLoadTestAction( this ) );
		cancelButton = UISupport.createToolbarButton( new CancelRunTestCaseAction( this ), false );
		resetButton = UISupport.createToolbarButton( new ResetAction( this ) );
		// The setting is read only when the toolbar is built; changing it later does not swap the
		// button.
		if( SoapUI.getSettings().getBoolean( "Disable Reporting" ) )
			reportButton = UISupport.createToolbarButton( new CreateDisabledReportAction() );
		else
		{
			report = new WsdlLoadTestReport( ( WsdlLoadTestPro )loadTest );
			reportButton = UISupport.createToolbarButton( new CreateReportAction( report ) );

		}
		statisticsGraphButton = UISupport.createToolbarButton( new ShowStatisticsGraphAction( this ) );
		testTimesGraphButton = UISupport.createToolbarButton( new ShowTestTimesGraphAction( this ) );

		// With a history limit of 0 no history is kept, so both graph buttons start disabled.
		statisticsGraphButton.setEnabled( getModelItem().getHistoryLimit() != 0 );
		testTimesGraphButton.setEnabled( getModelItem().getHistoryLimit() != 0 );

		// The options action is found by its registered id and bound to this load test.
		AbstractAction optionsAction = SwingActionDelegate.createDelegate( "LoadTestOptionsAction", loadTest );
		optionsAction.putValue( Action.SMALL_ICON, UISupport.createImageIcon( "/options.gif" ) );
		optionsButton = UISupport.createToolbarButton( optionsAction );

		strategyCombo = new JComboBox( LoadStrategyRegistry.getInstance().getStrategies() );
		strategyCombo.setToolTipText( "Selects which LoadTest Strategy to use" );
		UISupport.setPreferredHeight( strategyCombo, 18 );
		// Pre-selects the strategy type currently set on the load test.
		strategyCombo.setSelectedItem( loadTest.getLoadStrategy().getType() );

		strategyCombo.addItemListener( new ItemListener()
		{

			public void itemStateChanged( ItemEvent itemevent )
			{
				Object item = itemevent.getItem();
				// No check of the state change, so Swing's DESELECTED event for the old item and
				// SELECTED event for the new one both reach setLoadStrategy, the new one last.
				if( item == null )
					return;

				setLoadStrategy( item.toString() );
			}
		} );

		toolbar.add( runButton );
		toolbar.add( cancelButton );
		toolbar.add( statisticsGraphButton );
		toolbar.add( testTimesGraphButton );
		toolbar.add( resetButton );
		toolbar.add( optionsButton );
		toolbar.add( reportButton );

		toolbar.add( UISupport.createToolbarButton( new ShowOnlineHelpAction( "http://docs.example/soapui/Load_Testing/load_test_editor" ) ) );

		// The glue pushes the limit bar and progress bar to the right end of the toolbar.
		toolbar.add( Box.createHorizontalGlue() );
		buildLimitBar( toolbar );

		toolbar.addSeparator();

		// The range is 0 to 100, so progress is set as a percentage.
		progressBar = new JProgressBar( 0, 100 );
		progressBar.setPreferredSize( new Dimension( 70, 20 ) );
		toolbar.addFixed( progressBar );

		ButtonBarBuilder builder = new ButtonBarBuilder();

		builder.addFixed( new JLabel( "Threads:" ) );
		builder.addRelatedGap();

		// The thread count is limited to 1 through 9999; the current count is the initial value and
		// must fall in that range.
		threadsSpinner = new JSpinner( new SpinnerNumberModel( loadTest.getThreadCount(), 1.0, 9999.0, 1.0 ) );
		threadsSpinner.setToolTipText( "Sets the number of threads (\"Virtual Users\") to run this TestCase" );
		UISupport.setPreferredHeight( threadsSpinner, 18 );
		// Every spinner change is written to the load test immediately. A starting count outside 1
		// to 9999 would make the model constructor throw IllegalArgumentException.
		threadsSpinner.getModel().addChangeListener( new ChangeListener()
		{
			public void stateChanged( ChangeEvent e )
			{
				// The model holds Double values, so intValue() turns 12.0 into 12.
				getModelItem().setThreadCount( ( ( SpinnerNumberModel )threadsSpinner.getModel() )
						.getNumber().intValue() );
			}
		} );

		builder.addFixed( threadsSpinner );
		builder.addUnrelatedGap();

		LoadStrategy loadStrategy = loadTest.getLoadStrategy();
		builder.addFixed( new JLabel( "Strategy" ) );
		builder.addRelatedGap();
		builder.addFixed( strategyCombo );
		builder.addUnrelatedGap();

		loadStrategyConfigurationPanel = new JPanel( new BorderLayout() );
		// Shows the configuration panel of the strategy selected at build time inside the holder
		// panel.
		loadStrategyConfigurationPanel.add( loadStrategy.getConfigurationPanel(), BorderLayout.CENTER );
		builder.addFixed( loadStrategyConfigurationPanel );

		builder.setBorder( BorderFactory.createEmptyBorder( 2, 3, 3, 3 ) );
		return UISupport.buildPanelWithToolbar( toolbar, builder.getPanel() );
	}

	/**
	 * Resources are released only when the base class agrees to close; when it vetoes, everything
	 * stays in place.
	 */
	public boolean onClose( boolean canCancel )
	{
		boolean canClose = super.onClose( canCancel );
		if( canClose )
		{
			reportScriptEditor.release();
			if( report != null )
			{
				report.release();
			}
			if( reportParamsTable != null )
			{
				reportParamsTable.release();
			}
		}
		return canClose;
	}

	/**
	 * Editor model for the report script. It declares the log, report, params and loadTest
	 * keywords with their types for the editor, and reads and writes the script on the
	 * WsdlLoadTestPro model item.
	 */
	private class ReportScriptGroovyEditorModel extends AbstractGroovyEditorModel
	{
		public ReportScriptGroovyEditorModel()
		{
			super( new String[] { "log", "report", "params", "loadTest" }, ProWsdlLoadTestDesktopPanel.this
					.getModelItem(), "Report" );

			setKeywordType( "log", "org.apache.log4j.Logger" );
			setKeywordType( "report", "com.eviware.soapui.reporting.reports.loadtest.WsdlLoadTestReport" );
			setKeywordType( "params", "com.eviware.soapui.support.types.StringToObjectMap" );
			setKeywordType( "loadTest", "com.eviware.soapui.model.testsuite.LoadTest" );
		}

		public String getScript()
		{
			return ( ( WsdlLoadTestPro )getModelItem() ).getOnReportScript();
		}

		/**
		 * Edits go straight into the load test's stored report script.
		 */
		public void setScript( String script )
		{
			( ( WsdlLoadTestPro )getModelItem() ).setOnReportScript( script );
		}

		/**
		 * Returning null means the editor offers no way to run the report script.
		 */
		@Override
		public Action getRunAction()
		{
			return null;
		}
	}
}

// Stand-in for the platform's class ProWsdlTestCaseDesktopPanel: the editor of a test case (steps, run, transaction log).
package com.eviware.soapui.impl.wsdl.panels.testcase;

import com.eviware.soapui.impl.wsdl.panels.support.TransactionLog;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.types.StringToObjectMap;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ProWsdlTestCaseDesktopPanel extends ModelItemDesktopPanel<WsdlTestCase>
{
	private final JTabbedPane tabs = new JTabbedPane();
	private final TransactionLog transactionLog = new TransactionLog();

	public ProWsdlTestCaseDesktopPanel( WsdlTestCase testCase )
	{
		super( testCase );
		JXToolBar toolbar = UISupport.createToolbar();
		toolbar.addFixed( UISupport.createToolbarButton( new AbstractAction( "Run" )
		{
			public void actionPerformed( ActionEvent e )
			{
				getModelItem().run( new StringToObjectMap(), true );
			}
		} ) );
		DefaultListModel<String> steps = new DefaultListModel<String>();
		for( WsdlTestStep step : testCase.getTestStepList() )
			steps.addElement( step.getName() );
		tabs.addTab( "TestSteps", new JScrollPane( new JList<String>( steps ) ) );
		tabs.addTab( "Transaction Log", transactionLog );
		transactionLog.watch( testCase );
		add( toolbar, BorderLayout.NORTH );
		add( tabs, BorderLayout.CENTER );
	}

	/**
	 * Shows the transaction log, with the given result (or the latest line for null) selected.
	 */
	public void showSingleTransactionLog( TestStepResult result, ModelItem modelItem )
	{
		tabs.setSelectedComponent( transactionLog );
		transactionLog.select( result );
	}

	public boolean onClose( boolean canCancel )
	{
		transactionLog.release();
		return super.onClose( canCancel );
	}
}

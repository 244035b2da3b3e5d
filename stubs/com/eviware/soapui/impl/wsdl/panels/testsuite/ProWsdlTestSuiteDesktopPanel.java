// Stand-in for the platform's class ProWsdlTestSuiteDesktopPanel: the editor of a test suite (test cases, run, transaction log).
package com.eviware.soapui.impl.wsdl.panels.testsuite;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.panels.support.TransactionLog;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.support.types.StringToObjectMap;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;
import com.welvitro.ready.core.ThreadPools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ProWsdlTestSuiteDesktopPanel extends ModelItemDesktopPanel<WsdlTestSuite>
{
	private final JTabbedPane tabs = new JTabbedPane();
	private final TransactionLog transactionLog = new TransactionLog();

	public ProWsdlTestSuiteDesktopPanel( WsdlTestSuite testSuite )
	{
		super( testSuite );
		JXToolBar toolbar = UISupport.createToolbar();
		toolbar.addFixed( UISupport.createToolbarButton( new AbstractAction( "Run" )
		{
			public void actionPerformed( ActionEvent e )
			{
				runModelItem( false );
			}
		} ) );
		DefaultListModel<String> testCases = new DefaultListModel<String>();
		for( WsdlTestCase testCase : testSuite.getTestCaseList() )
		{
			testCases.addElement( testCase.getName() );
			transactionLog.watch( testCase );
		}
		tabs.addTab( "TestCases", new JScrollPane( new JList<String>( testCases ) ) );
		tabs.addTab( "Transaction Log", transactionLog );
		add( toolbar, BorderLayout.NORTH );
		add( tabs, BorderLayout.CENTER );
	}

	/**
	 * Runs the test cases one after the other.
	 *
	 * @param waitForFinish true runs in the calling thread, false in the background
	 */
	public void runModelItem( boolean waitForFinish )
	{
		Runnable run = () -> {
			for( WsdlTestCase testCase : getModelItem().getTestCaseList() )
				testCase.run( new StringToObjectMap(), false );
		};
		if( waitForFinish )
			run.run();
		else
			ThreadPools.getThreadPool().submit( run );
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

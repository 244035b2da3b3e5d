// Stand-in for the platform's transaction log: one line per test step result of the watched test cases' runs.
package com.eviware.soapui.impl.wsdl.panels.support;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.support.TestRunListenerAdapter;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class TransactionLog extends JPanel
{
	private final DefaultListModel<String> lines = new DefaultListModel<String>();
	private final JList<String> list = new JList<String>( lines );
	private final List<WsdlTestCase> testCases = new ArrayList<WsdlTestCase>();
	private final TestRunListenerAdapter listener = new TestRunListenerAdapter()
	{
		public void afterStep( TestCaseRunner testRunner, TestCaseRunContext runContext, TestStepResult result )
		{
			String line = testRunner.getTestCase().getName() + " - " + result.getTestStep().getName() + ": "
					+ result.getStatus() + " in " + result.getTimeTaken() + " ms";
			SwingUtilities.invokeLater( () -> lines.addElement( line ) );
		}
	};

	public TransactionLog()
	{
		super( new BorderLayout() );
		add( new JScrollPane( list ), BorderLayout.CENTER );
	}

	public void watch( WsdlTestCase testCase )
	{
		testCases.add( testCase );
		testCase.addTestRunListener( listener );
	}

	/**
	 * Selects the line of the given result, or the last line for null.
	 */
	public void select( TestStepResult result )
	{
		for( int i = lines.size() - 1; i >= 0; i-- )
			if( result == null || lines.get( i ).contains( " - " + result.getTestStep().getName() + ": " ) )
			{
				list.setSelectedIndex( i );
				return;
			}
	}

	public void release()
	{
		for( WsdlTestCase testCase : testCases )
			testCase.removeTestRunListener( listener );
	}
}

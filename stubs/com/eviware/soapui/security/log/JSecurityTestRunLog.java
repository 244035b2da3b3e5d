// Stand-in for the platform's class JSecurityTestRunLog: the list of scan results of a security test's runs.
package com.eviware.soapui.security.log;

import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.SecurityTestRunContext;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.eviware.soapui.security.support.SecurityTestRunListenerAdapter;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class JSecurityTestRunLog extends JPanel
{
	private final SecurityTest securityTest;
	private final DefaultListModel<String> lines = new DefaultListModel<String>();
	private final SecurityTestRunListenerAdapter listener = new SecurityTestRunListenerAdapter()
	{
		public void afterSecurityScan( TestCaseRunner runner, SecurityTestRunContext context, SecurityScanResult result )
		{
			String line = context.getCurrentStep().getName() + " - " + result.getSecurityScan().getName() + ": "
					+ result.getStatus() + " in " + result.getTimeTaken() + " ms";
			SwingUtilities.invokeLater( () -> lines.addElement( line ) );
		}
	};

	public JSecurityTestRunLog( SecurityTest securityTest )
	{
		super( new BorderLayout() );
		this.securityTest = securityTest;
		securityTest.addSecurityTestRunListener( listener );
		add( new JScrollPane( new JList<String>( lines ) ), BorderLayout.CENTER );
	}

	public void release()
	{
		securityTest.removeSecurityTestRunListener( listener );
	}
}

/*
 * Action on a security test that opens the autobuild security wizard for that test's test case. It
 * passes the security test's name to the wizard.
 */
package com.eviware.soapui.impl.wsdl.actions.testcase;

import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.actions.wizard.AutobuildSecurityWizard;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class GenerateSecurityScansAction extends AbstractSoapUIAction<SecurityTest>
{
	/**
	 * Identifier under which this action is registered and looked up.
	 */
	public static final String SOAPUI_ACTION_ID = "GenerateSecurityScansAction";

	public GenerateSecurityScansAction()
	{
		super( "Generate security scans", "Generates security scans for this security test" );
	}

	public void perform( SecurityTest target, Object param )
	{
		new AutobuildSecurityWizard().invokeDialog( target.getTestCase(), target.getName() );
	}
}

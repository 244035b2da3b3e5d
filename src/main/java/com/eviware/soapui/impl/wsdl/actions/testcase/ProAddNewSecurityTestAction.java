/*
 * Replaces adding a security test with the autobuild security wizard for the target test case. The
 * parameter is passed as the test name.
 */
package com.eviware.soapui.impl.wsdl.actions.testcase;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.security.actions.wizard.AutobuildSecurityWizard;

public class ProAddNewSecurityTestAction extends AddNewSecurityTestAction
{
	@Override
	public void perform( WsdlTestCase target, Object param )
	{
		// param must be a String or null; any other type throws ClassCastException.
		String securityTestName = (String)param;
		new AutobuildSecurityWizard().invokeDialog( target, securityTestName );
	}
}

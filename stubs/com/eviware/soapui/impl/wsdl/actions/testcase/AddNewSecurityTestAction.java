// Stand-in for the platform's class AddNewSecurityTestAction: adds a named security test to a test case.
package com.eviware.soapui.impl.wsdl.actions.testcase;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class AddNewSecurityTestAction extends AbstractSoapUIAction<WsdlTestCase>
{
	public AddNewSecurityTestAction()
	{
		super( "New SecurityTest", "Creates a new SecurityTest for this TestCase" );
	}

	public void perform( WsdlTestCase target, Object param )
	{
		String name = UISupport.getDialogs().prompt( "Name of the new SecurityTest", "New SecurityTest",
				"SecurityTest " + ( target.getSecurityTestList().size() + 1 ) );
		if( name != null )
			UISupport.selectAndShow( target.addNewSecurityTest( name ) );
	}
}

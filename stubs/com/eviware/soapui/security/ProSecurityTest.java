// Stand-in for the platform's class ProSecurityTest: the security test of the Pro edition.
package com.eviware.soapui.security;

import com.eviware.soapui.config.SecurityTestConfig;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;

public class ProSecurityTest extends SecurityTest
{
	public ProSecurityTest( WsdlTestCase testCase, SecurityTestConfig config )
	{
		super( testCase, config );
	}
}

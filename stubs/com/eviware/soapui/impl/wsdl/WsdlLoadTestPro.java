// Stand-in for the platform's class WsdlLoadTestPro: a load test with report parameters.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.LoadTestConfig;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;

public class WsdlLoadTestPro extends WsdlLoadTest
{
	public WsdlLoadTestPro( WsdlTestCase testCase, LoadTestConfig config )
	{
		super( testCase, config );
	}
}

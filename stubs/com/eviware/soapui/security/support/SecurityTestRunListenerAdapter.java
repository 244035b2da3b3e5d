// Stand-in for the platform's class SecurityTestRunListenerAdapter: a SecurityTestRunListener that does nothing.
package com.eviware.soapui.security.support;

import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.security.SecurityTestRunContext;
import com.eviware.soapui.security.result.SecurityScanResult;

public class SecurityTestRunListenerAdapter implements SecurityTestRunListener
{
	public void afterSecurityScan( TestCaseRunner runner, SecurityTestRunContext context, SecurityScanResult result )
	{
	}
}

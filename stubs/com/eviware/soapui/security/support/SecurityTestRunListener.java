// Stand-in for the platform's interface SecurityTestRunListener: told as a security test runs its scans.
package com.eviware.soapui.security.support;

import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.security.SecurityTestRunContext;
import com.eviware.soapui.security.result.SecurityScanResult;

public interface SecurityTestRunListener
{
	void afterSecurityScan( TestCaseRunner runner, SecurityTestRunContext context, SecurityScanResult result );
}

// Stand-in for the platform's class SecurityTestCaseReport: the report of a security test.
package com.eviware.soapui.reporting.reports.security;

import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.reporting.ModelItemReport;
import com.eviware.soapui.security.ProSecurityTest;
import com.eviware.soapui.security.scan.SecurityScan;

import java.util.ArrayList;
import java.util.List;

public class SecurityTestCaseReport extends ModelItemReport
{
	private final ProSecurityTest securityTest;

	public SecurityTestCaseReport( ProSecurityTest securityTest )
	{
		super( securityTest );
		this.securityTest = securityTest;
	}

	public List<String> buildReport()
	{
		List<String> lines = new ArrayList<String>();
		lines.add( "SecurityTest: " + securityTest.getName() );
		lines.add( "TestCase: " + securityTest.getTestCase().getName() );
		for( TestStep step : securityTest.getTestCase().getTestStepList() )
		{
			lines.add( "TestStep: " + step.getName() );
			for( SecurityScan scan : securityTest.getSecurityScans( step ) )
				lines.add( "  Scan: " + scan.getName() + " (" + scan.getType() + ")" );
		}
		return lines;
	}
}

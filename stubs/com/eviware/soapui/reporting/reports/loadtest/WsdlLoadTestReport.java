// Stand-in for the platform's class WsdlLoadTestReport: the report of a load test.
package com.eviware.soapui.reporting.reports.loadtest;

import com.eviware.soapui.impl.wsdl.WsdlLoadTestPro;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.reporting.ModelItemReport;

import java.util.ArrayList;
import java.util.List;

public class WsdlLoadTestReport extends ModelItemReport
{
	private final WsdlLoadTestPro loadTest;

	public WsdlLoadTestReport( WsdlLoadTestPro loadTest )
	{
		super( loadTest );
		this.loadTest = loadTest;
	}

	public List<String> buildReport()
	{
		List<String> lines = new ArrayList<String>();
		lines.add( "LoadTest: " + loadTest.getName() );
		lines.add( "TestCase: " + loadTest.getTestCase().getName() );
		lines.add( "Threads: " + loadTest.getThreadCount() );
		lines.add( "Strategy: " + loadTest.getLoadStrategy().getType() );
		for( TestStep step : loadTest.getTestCase().getTestStepList() )
			lines.add( "TestStep: " + step.getName() );
		return lines;
	}
}

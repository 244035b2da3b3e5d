package com.eviware.soapui.ui.readydialog;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;

import java.util.List;

/**
 * Offers to make every test case of a suite data-driven.
 */
public class CreateMultipleDataSourceDialog extends CreateSingleDataSourceDialog
{
	public CreateMultipleDataSourceDialog(WsdlTestSuite testSuite)
	{
		super(testSuite);
	}

	@Override
	protected List<WsdlTestCase> getTargetTestCases(WsdlTestSuite testSuite)
	{
		// Every test case, not just the first. An empty suite gets nothing added.
		return testSuite.getTestCaseList();
	}
}

// Stand-in for the platform's class WsdlTestSuite: a test suite of a project with its test cases.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.TestCaseConfig;
import com.eviware.soapui.config.TestSuiteConfig;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.util.ArrayList;
import java.util.List;

public class WsdlTestSuite extends AbstractWsdlModelItem<TestSuiteConfig> implements TestSuite
{
	private final WsdlProject project;
	private final List<WsdlTestCase> testCases = new ArrayList<WsdlTestCase>();

	public WsdlTestSuite( WsdlProject project, TestSuiteConfig config )
	{
		super( config, project, "/testSuite.png" );
		this.project = project;
		for( TestCaseConfig testCase : config.getTestCaseList() )
			testCases.add( new WsdlTestCase( this, testCase ) );
	}

	public WsdlProject getProject()
	{
		return project;
	}

	public List<WsdlTestCase> getTestCaseList()
	{
		return testCases;
	}

	public int getTestCaseCount()
	{
		return testCases.size();
	}

	public WsdlTestCase getTestCaseAt( int index )
	{
		return testCases.get( index );
	}

	public WsdlTestCase getTestCaseByName( String name )
	{
		for( WsdlTestCase testCase : testCases )
			if( testCase.getName().equals( name ) )
				return testCase;
		return null;
	}

	public WsdlTestCase addNewTestCase( String name )
	{
		WsdlTestCase testCase = new WsdlTestCase( this, getConfig().addNewTestCase() );
		testCase.setName( name );
		// Unlike SoapUI, this stub adds the test case without telling the suite's listeners that
		// one was added.
		testCases.add( testCase );
		return testCase;
	}

	public List<WsdlTestCase> getChildren()
	{
		return testCases;
	}

	public boolean isDisabled()
	{
		return getConfig().getDisabled();
	}
}

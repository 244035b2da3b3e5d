// Stand-in for the platform's class WsdlTestCase: a test case with its test steps and load tests.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.config.LoadTestConfig;
import com.eviware.soapui.config.TestCaseConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlLoadTestPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.registry.WsdlTestStepRegistry;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestCase;

import java.util.ArrayList;
import java.util.List;

public class WsdlTestCase extends AbstractWsdlModelItem<TestCaseConfig> implements TestCase
{
	private final WsdlTestSuite testSuite;
	private final List<WsdlTestStep> testSteps = new ArrayList<WsdlTestStep>();
	private final List<WsdlLoadTest> loadTests = new ArrayList<WsdlLoadTest>();

	public WsdlTestCase( WsdlTestSuite testSuite, TestCaseConfig config )
	{
		super( config, testSuite, "/testCase.png" );
		this.testSuite = testSuite;
		for( TestStepConfig step : config.getTestStepList() )
			testSteps.add( WsdlTestStepRegistry.getInstance().buildTestStep( this, step ) );
		for( LoadTestConfig loadTest : config.getLoadTestList() )
			loadTests.add( new WsdlLoadTestPro( this, loadTest ) );
	}

	public WsdlTestSuite getTestSuite()
	{
		return testSuite;
	}

	public List<WsdlTestStep> getTestStepList()
	{
		return testSteps;
	}

	public int getTestStepCount()
	{
		return testSteps.size();
	}

	public WsdlTestStep getTestStepAt( int index )
	{
		return testSteps.get( index );
	}

	public WsdlTestStep getTestStepByName( String name )
	{
		for( WsdlTestStep step : testSteps )
			if( step.getName().equals( name ) )
				return step;
		return null;
	}

	public WsdlTestStep addTestStep( TestStepConfig stepConfig )
	{
		return insertTestStep( stepConfig, -1 );
	}

	/**
	 * Inserts a copy of the given step configuration at the index, or at the end for -1.
	 */
	public WsdlTestStep insertTestStep( TestStepConfig stepConfig, int index )
	{
		int position = index < 0 || index > testSteps.size() ? testSteps.size() : index;
		TestStepConfig config = getConfig().insertNewTestStep( position );
		config.set( stepConfig );
		WsdlTestStep step = WsdlTestStepRegistry.getInstance().buildTestStep( this, config );
		testSteps.add( position, step );
		return step;
	}

	public List<WsdlLoadTest> getLoadTestList()
	{
		return loadTests;
	}

	public WsdlLoadTest addNewLoadTest( String name )
	{
		WsdlLoadTest loadTest = new WsdlLoadTestPro( this, getConfig().addNewLoadTest() );
		loadTest.setName( name );
		loadTests.add( loadTest );
		return loadTest;
	}

	public List<ModelItem> getChildren()
	{
		List<ModelItem> children = new ArrayList<ModelItem>( testSteps );
		children.addAll( loadTests );
		return children;
	}
}

// Stand-in for the platform's class WsdlTestCase: a test case with its test steps and load tests.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.config.LoadTestConfig;
import com.eviware.soapui.config.SecurityTestConfig;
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
import com.eviware.soapui.model.testsuite.TestRunListener;
import com.eviware.soapui.support.types.StringToObjectMap;
import com.eviware.soapui.security.ProSecurityTest;
import com.eviware.soapui.security.SecurityTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WsdlTestCase extends AbstractWsdlModelItem<TestCaseConfig> implements TestCase
{
	private final WsdlTestSuite testSuite;
	private final List<WsdlTestStep> testSteps = new ArrayList<WsdlTestStep>();
	private final List<WsdlLoadTest> loadTests = new ArrayList<WsdlLoadTest>();
	private final List<TestRunListener> testRunListeners = new CopyOnWriteArrayList<TestRunListener>();
	private final List<SecurityTest> securityTests = new ArrayList<SecurityTest>();

	public WsdlTestCase( WsdlTestSuite testSuite, TestCaseConfig config )
	{
		super( config, testSuite, "/testCase.png" );
		this.testSuite = testSuite;
		for( TestStepConfig step : config.getTestStepList() )
			testSteps.add( WsdlTestStepRegistry.getInstance().buildTestStep( this, step ) );
		for( LoadTestConfig loadTest : config.getLoadTestList() )
			loadTests.add( new WsdlLoadTestPro( this, loadTest ) );
		for( SecurityTestConfig securityTest : config.getSecurityTestList() )
			securityTests.add( new ProSecurityTest( this, securityTest ) );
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
		// No step-added event reaches the test suite in this stub, unlike soapUI, which fires one
		// after inserting the step.
		testSteps.add( position, step );
		return step;
	}

	public void addTestRunListener( TestRunListener listener )
	{
		testRunListeners.add( listener );
	}

	public void removeTestRunListener( TestRunListener listener )
	{
		testRunListeners.remove( listener );
	}

	public TestRunListener[] getTestRunListeners()
	{
		return testRunListeners.toArray( new TestRunListener[0] );
	}

	/**
	 * Runs the test case with the given context properties, on a new thread when async.
	 */
	public WsdlTestCaseRunner run( StringToObjectMap properties, boolean async )
	{
		WsdlTestCaseRunner runner = new WsdlTestCaseRunner( this, properties );
		if( async )
			new Thread( runner::run, getName() ).start();
		else
			runner.run();
		return runner;
	}

	public List<WsdlLoadTest> getLoadTestList()
	{
		return loadTests;
	}

	public List<SecurityTest> getSecurityTestList()
	{
		return securityTests;
	}

	public SecurityTest addNewSecurityTest( String name )
	{
		SecurityTest securityTest = new ProSecurityTest( this, getConfig().addNewSecurityTest() );
		securityTest.setName( name );
		securityTests.add( securityTest );
		return securityTest;
	}

	public WsdlLoadTest addNewLoadTest( String name )
	{
		WsdlLoadTest loadTest = new WsdlLoadTestPro( this, getConfig().addNewLoadTest() );
		loadTest.setName( name );
		// Likewise, no load-test-added event is fired here, unlike soapUI.
		loadTests.add( loadTest );
		return loadTest;
	}

	public List<ModelItem> getChildren()
	{
		List<ModelItem> children = new ArrayList<ModelItem>( testSteps );
		children.addAll( loadTests );
		children.addAll( securityTests );
		return children;
	}

	public boolean isDisabled()
	{
		return getConfig().getDisabled();
	}
}

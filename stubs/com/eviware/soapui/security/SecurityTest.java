// Stand-in for the platform's class SecurityTest: the security scans of a test case's steps, kept in its element of the test case.
package com.eviware.soapui.security;

import com.eviware.soapui.config.SecurityScanConfig;
import com.eviware.soapui.config.SecurityTestConfig;
import com.eviware.soapui.config.TestStepSecurityTestConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.scan.SecurityScan;
import com.eviware.soapui.security.support.SecurityTestRunListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SecurityTest extends AbstractWsdlModelItem<SecurityTestConfig> implements TestModelItem
{
	public static final String SECURITY_SCANS_PROPERTY = "securityScans";
	public static final String STOP_ON_FIRST_FAILED_SCAN = "SecurityTest@stopOnFirstFailedScan";
	private final WsdlTestCase testCase;
	private final Map<String, List<SecurityScan>> scans = new HashMap<String, List<SecurityScan>>();
	private final List<SecurityTestRunListener> runListeners = new CopyOnWriteArrayList<SecurityTestRunListener>();
	private volatile SecurityTestRunner runner;

	public SecurityTest( WsdlTestCase testCase, SecurityTestConfig config )
	{
		super( config, testCase, "/security_test.png" );
		this.testCase = testCase;
		for( TestStepSecurityTestConfig stepConfig : config.getTestStepSecurityTestList() )
			for( SecurityScanConfig scanConfig : stepConfig.getSecurityScanList() )
				scansOf( stepConfig.getTestStepId() ).add( new SecurityScan( this, scanConfig ) );
	}

	public WsdlTestCase getTestCase()
	{
		return testCase;
	}

	private List<SecurityScan> scansOf( String testStepId )
	{
		return scans.computeIfAbsent( testStepId, id -> new ArrayList<SecurityScan>() );
	}

	private TestStepSecurityTestConfig stepConfig( String testStepId )
	{
		for( TestStepSecurityTestConfig stepConfig : getConfig().getTestStepSecurityTestList() )
			if( testStepId.equals( stepConfig.getTestStepId() ) )
				return stepConfig;
		TestStepSecurityTestConfig stepConfig = getConfig().addNewTestStepSecurityTest();
		stepConfig.setTestStepId( testStepId );
		return stepConfig;
	}

	public List<SecurityScan> getSecurityScans( TestStep testStep )
	{
		return new ArrayList<SecurityScan>( scansOf( testStep.getId() ) );
	}

	/**
	 * Adds a scan of the given type to the step, named after its type.
	 */
	public SecurityScan addSecurityScan( TestStep testStep, String type )
	{
		SecurityScanConfig config = stepConfig( testStep.getId() ).addNewSecurityScan();
		config.setType( type );
		config.setName( type );
		SecurityScan scan = new SecurityScan( this, config );
		scansOf( testStep.getId() ).add( scan );
		notifyPropertyChanged( SECURITY_SCANS_PROPERTY, null, scan );
		return scan;
	}

	public void removeSecurityScan( TestStep testStep, SecurityScan scan )
	{
		int index = scansOf( testStep.getId() ).indexOf( scan );
		if( index < 0 )
			return;
		scansOf( testStep.getId() ).remove( index );
		stepConfig( testStep.getId() ).removeSecurityScan( index );
		notifyPropertyChanged( SECURITY_SCANS_PROPERTY, scan, null );
	}

	public boolean isRunning()
	{
		return runner != null;
	}

	/**
	 * Runs the scans of every step in the calling thread and returns the finished runner.
	 */
	public SecurityTestRunner run()
	{
		SecurityTestRunner testRunner = new SecurityTestRunner( this );
		runner = testRunner;
		try
		{
			testRunner.run();
		}
		finally
		{
			runner = null;
		}
		return testRunner;
	}

	public void addSecurityTestRunListener( SecurityTestRunListener listener )
	{
		runListeners.add( listener );
	}

	public void removeSecurityTestRunListener( SecurityTestRunListener listener )
	{
		runListeners.remove( listener );
	}

	public List<SecurityTestRunListener> getSecurityTestRunListeners()
	{
		return runListeners;
	}
}

// Stand-in for the platform's class WsdlLoadTest: a load test of a test case with its thread count and strategy.
package com.eviware.soapui.impl.wsdl.loadtest;

import com.eviware.soapui.config.LoadTestConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.loadtest.strategy.LoadStrategy;
import com.eviware.soapui.impl.wsdl.loadtest.strategy.LoadStrategyRegistry;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.load.LoadTestModelItem;

public class WsdlLoadTest extends AbstractWsdlModelItem<LoadTestConfig> implements LoadTestModelItem
{
	private final WsdlTestCase testCase;
	private LoadStrategy loadStrategy;

	public WsdlLoadTest( WsdlTestCase testCase, LoadTestConfig config )
	{
		super( config, testCase, "/loadTest.png" );
		this.testCase = testCase;
		loadStrategy = LoadStrategyRegistry.getInstance().build( config.isSetStrategy() ? config.getStrategy() : null );
	}

	public WsdlTestCase getTestCase()
	{
		return testCase;
	}

	public int getThreadCount()
	{
		return getConfig().isSetThreadCount() ? getConfig().getThreadCount() : 5;
	}

	public void setThreadCount( int threadCount )
	{
		int old = getThreadCount();
		getConfig().setThreadCount( threadCount );
		notifyPropertyChanged( "threadCount", old, threadCount );
	}

	public LoadStrategy getLoadStrategy()
	{
		return loadStrategy;
	}

	public void setLoadStrategy( LoadStrategy loadStrategy )
	{
		this.loadStrategy = loadStrategy;
		getConfig().setStrategy( loadStrategy.getType() );
	}

	/**
	 * Runs the load test to its end and returns the finished runner.
	 */
	public WsdlLoadTestRunner run()
	{
		WsdlLoadTestRunner runner = new WsdlLoadTestRunner( this );
		// Blocks until every thread ends in this stub; SoapUI's load test starts its runner and
		// returns while the run goes on.
		runner.run();
		return runner;
	}

	public long getHistoryLimit()
	{
		return -1;
	}
}

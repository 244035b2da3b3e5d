// Stand-in for the platform's class LoadStrategyRegistry: the known load strategy types.
package com.eviware.soapui.impl.wsdl.loadtest.strategy;

public class LoadStrategyRegistry
{
	private static final LoadStrategyRegistry instance = new LoadStrategyRegistry();
	/**
	 * Three types only; SoapUI also has Variance and Fixed-Rate.
	 */
	private final String[] strategies = { "Simple", "Burst", "Thread" };

	public static LoadStrategyRegistry getInstance()
	{
		return instance;
	}

	public Object[] getStrategies()
	{
		return strategies.clone();
	}

	public LoadStrategy build( String type )
	{
		return new LoadStrategy( type == null ? strategies[0] : type );
	}
}

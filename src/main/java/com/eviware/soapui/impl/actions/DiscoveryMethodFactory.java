package com.eviware.soapui.impl.actions;

/**
 * Registered in the factory registry; makes a fresh discovery method for each use.
 */
public interface DiscoveryMethodFactory
{
	/**
	 * Each call returns a new method, so no state carries over between discoveries.
	 */
	DiscoveryMethod createNewDiscoveryMethod();
}

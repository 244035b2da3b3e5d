package com.eviware.soapui.impl.rest.discovery;

/**
 * One discovery session of a provider, with the controller that collects its requests.
 */
public class DiscoveryItem
{
	/**
	 * Created with the item and never replaced, so every caller of a provider gets the same model
	 * builder.
	 */
	private final RestDiscoveryController restDiscoveryController = new RestDiscoveryController();

	public RestDiscoveryController getRestDiscoveryController()
	{
		return restDiscoveryController;
	}
}

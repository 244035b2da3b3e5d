package com.eviware.soapui.impl.rest.discovery;

/**
 * Holds the state of one discovery session: the model builder collecting its requests.
 */
public class RestDiscoveryController
{
	/**
	 * One builder per controller. It is created with the controller and never replaced.
	 */
	private final ModelBuilder modelBuilder = new ModelBuilder();

	public ModelBuilder getModelBuilder()
	{
		return modelBuilder;
	}
}

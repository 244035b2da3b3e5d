// Stand-in for the platform's class WadlDefinitionContext: the loaded WADL definition of a REST service.
package com.eviware.soapui.impl.wadl;

import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.UrlRestLoader;

import java.io.IOException;

public class WadlDefinitionContext
{
	private final RestService service;

	public WadlDefinitionContext(RestService service)
	{
		this.service = service;
	}

	/**
	 * Reads the definition through the loader (failing when it cannot be read) and records its URL on the service.
	 */
	public void load(UrlRestLoader loader) throws IOException
	{
		loader.load();
		service.setWadlUrl(loader.getUrl());
	}
}

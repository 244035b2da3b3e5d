// Stand-in for the platform's class RestService: a REST service that can be read from a WADL definition.
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.config.RestServiceConfig;
import com.eviware.soapui.impl.wadl.WadlDefinitionContext;
import com.eviware.soapui.impl.wsdl.WsdlProject;

public class RestService extends AbstractRestService
{
	public static final String TYPE = "rest";

	private WadlDefinitionContext definitionContext;

	public RestService(WsdlProject project, RestServiceConfig config)
	{
		super(project, config);
	}

	public WadlDefinitionContext getDefinitionContext()
	{
		if (definitionContext == null)
		{
			definitionContext = new WadlDefinitionContext(this);
		}
		return definitionContext;
	}

	public String getWadlUrl()
	{
		return getConfig().getWadlUrl();
	}

	public void setWadlUrl(String wadlUrl)
	{
		getConfig().setWadlUrl(wadlUrl);
	}
}

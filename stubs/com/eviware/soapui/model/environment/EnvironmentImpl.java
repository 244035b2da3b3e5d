// Stand-in for the platform's class EnvironmentImpl: an environment kept in the project file.
package com.eviware.soapui.model.environment;

import com.eviware.soapui.config.EnvironmentConfig;

public class EnvironmentImpl implements Environment
{
	private final EnvironmentConfig config;

	public EnvironmentImpl( EnvironmentConfig config )
	{
		this.config = config;
	}

	public String getId()
	{
		return config.getName();
	}

	public String getName()
	{
		return config.getName();
	}

	public String[] getEndpoints()
	{
		return config.getEndpointArray();
	}

	public void setName( String name )
	{
		config.setName( name );
	}

	public String toString()
	{
		return getName();
	}
}

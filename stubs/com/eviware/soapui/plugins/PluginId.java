// Stand-in for the platform's class PluginId: the name that identifies a plugin.
package com.eviware.soapui.plugins;

import java.util.Objects;

public class PluginId
{
	private final String name;

	public PluginId( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public boolean equals( Object o )
	{
		return o instanceof PluginId && Objects.equals( name, ( ( PluginId )o ).name );
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode( name );
	}
}

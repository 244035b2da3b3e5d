// Stand-in for the platform's class PluginInfo: what is known about an installed plugin.
package com.eviware.soapui.plugins;

public class PluginInfo
{
	private final PluginId id;

	public PluginInfo( PluginId id )
	{
		this.id = id;
	}

	public PluginId getId()
	{
		return id;
	}
}

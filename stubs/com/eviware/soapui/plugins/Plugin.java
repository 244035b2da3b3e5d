// Stand-in for the platform's class Plugin: an installed plugin jar.
package com.eviware.soapui.plugins;

public class Plugin
{
	private final PluginInfo info;

	public Plugin( PluginInfo info )
	{
		this.info = info;
	}

	public PluginInfo getInfo()
	{
		return info;
	}
}

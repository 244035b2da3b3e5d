// Stand-in for the platform's class SoapUICore: holds the settings, plugins, extension class loader and factories.
package com.eviware.soapui;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.plugins.PluginManager;
import com.welvitro.ready.core.FactoryRegistry;

import java.io.File;

public class SoapUICore
{
	private final Settings settings;
	private final SoapUIExtensionClassLoader extensionClassLoader = new SoapUIExtensionClassLoader();
	private final FactoryRegistry factoryRegistry = new FactoryRegistry();
	private final PluginManager pluginManager;

	/**
	 * Plugins are installed into .api-testing/plugins in the user's home folder.
	 */
	public SoapUICore( Settings settings )
	{
		this.settings = settings;
		File pluginDirectory = new File( System.getProperty( "user.home" ), ".api-testing/plugins" );
		this.pluginManager = new PluginManager( pluginDirectory, extensionClassLoader );
	}

	public Settings getSettings()
	{
		return settings;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public SoapUIExtensionClassLoader getExtensionClassLoader()
	{
		return extensionClassLoader;
	}

	public FactoryRegistry getFactoryRegistry()
	{
		return factoryRegistry;
	}
}

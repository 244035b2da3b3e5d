/*
 * Guice module for the desktop user interface: it creates two objects as soon as the injector is
 * built, and it supplies the plugin manager, desktop, settings and workspace by reading them from
 * static accessors rather than constructing them.
 */
package com.eviware.soapui;

import com.eviware.soapui.impl.wsdl.panels.project.ProWsdlProjectPanelBuilder;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.PluginManager;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.welvitro.ready.core.ScannableReadyApiModule;

public class SoapUIUserInterfaceModule extends AbstractModule implements ScannableReadyApiModule
{
	public String getName()
	{
		return "SoapUIUserInterfaceModule";
	}

	@Override
	protected void configure()
	{
		// Eager singletons are built when the injector is created, even if nothing injects them.
		bind( ProWsdlProjectPanelBuilder.class ).asEagerSingleton();
		bind( SoapUIProInitializer.class ).asEagerSingleton();

	}

	@Provides
	PluginManager providePluginManager( SoapUICore core )
	{
		return SoapUIPro.getSoapUIProCore().getPluginManager();
	}

	@Provides
	SoapUIDesktop provideDesktop()
	{
		return SoapUI.getDesktop();
	}

	@Provides
	Settings provideSettings( SoapUICore core )
	{
		return SoapUIPro.getSoapUIProCore().getSettings();
	}

	@Provides
	Workspace provideWorkspace( SoapUICore core )
	{
		return SoapUI.getWorkspace();
	}
}

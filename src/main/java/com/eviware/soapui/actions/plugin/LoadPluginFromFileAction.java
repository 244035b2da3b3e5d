/*
 * Swing action that lets the user pick a plugin jar, installs it through the plugin manager,
 * refreshes the plugins table and reports the result. A snapshot of the plugins installed before
 * this install decides whether a restart is recommended, which happens when a plugin with the same
 * id was already present.
 */
package com.eviware.soapui.actions.plugin;

import com.eviware.soapui.SoapUIPro;
import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.plugins.Plugin;
import com.eviware.soapui.plugins.PluginManager;
import com.eviware.soapui.support.UISupport;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;

class LoadPluginFromFileAction extends AbstractAction
{
	private PluginManagerAction.PluginsTableModel tableModel;
	private PluginManager pluginManager;

	public LoadPluginFromFileAction( PluginManagerAction.PluginsTableModel tableModel )
	{
		super( "Load plugin from file..." );
		this.tableModel = tableModel;
		this.pluginManager = SoapUIPro.getSoapUIProCore().getPluginManager();
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		// Loops so that a failed install reopens the file dialog; only cancelling the dialog or an
		// install call that returns ends it.
		boolean stop = false;
		while( !stop )
		{
			File file = UISupport.getFileDialogs().open( "ExtensionManager", "Select plugin file", "jar",
					"Plugin File", null );
			if( file == null )
			{
				stop = true;
				continue;
			}

			try
			{
				// Copied before installing so the later comparison sees the plugins as they were,
				// without the new one.
				Collection<Plugin> allInstalledPlugins = new ArrayList<Plugin>( pluginManager.getInstalledPlugins() );

				Plugin newPlugin = pluginManager.installPlugin( file );
				if( newPlugin != null )
				{
					tableModel.refresh();

					boolean restartSuggested = containsPlugin( allInstalledPlugins, newPlugin );

					UISupport.showInfoMessage( "Plugin [" + newPlugin.getInfo().getId().getName()
							+ "] installed successfully." + ( restartSuggested ? "\nIt is recommended that you restart Ready! API." : "" ) );

					Analytics.trackAction( ReadyApiActions.INSTALL_PLUGIN, "plugin", newPlugin.getInfo().getId().getName(), "url", file.toURI()
							.toURL().toString() );
				}
				stop = true;
			}
			catch( Exception ex )
			{
				// The error is shown and the loop repeats, asking for another file.
				UISupport.showErrorMessage( ex );
			}
		}
	}

	private boolean containsPlugin( Collection<Plugin> installedPlugins , Plugin plugin )
	{
		for( Plugin installedPlugin : installedPlugins )
		{
			if( installedPlugin.getInfo().getId().equals( plugin.getInfo().getId() ) )
			{
				return true;
			}
		}
		return false;
	}
}

// Stand-in for the platform's class PluginManager: installs plugin jars into the plugin folder and the extension class loader.
package com.eviware.soapui.plugins;

import com.eviware.soapui.SoapUIExtensionClassLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class PluginManager
{
	private final File pluginDirectory;
	private final SoapUIExtensionClassLoader classLoader;
	private final List<Plugin> installedPlugins = new ArrayList<Plugin>();

	public PluginManager( File pluginDirectory, SoapUIExtensionClassLoader classLoader )
	{
		this.pluginDirectory = pluginDirectory;
		this.classLoader = classLoader;
	}

	public Collection<Plugin> getInstalledPlugins()
	{
		return installedPlugins;
	}

	/**
	 * Copies the jar into the plugin folder, adds it to the extension class loader and replaces an
	 * installed plugin with the same id. The id is the jar's manifest title, or else the file name.
	 */
	public Plugin installPlugin( File file ) throws IOException
	{
		PluginId id = readId( file );
		Files.createDirectories( pluginDirectory.toPath() );
		File target = new File( pluginDirectory, file.getName() );
		if( !target.getCanonicalFile().equals( file.getCanonicalFile() ) )
			Files.copy( file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING );
		classLoader.addURL( target.toURI().toURL() );

		Plugin plugin = new Plugin( new PluginInfo( id ) );
		installedPlugins.removeIf( p -> p.getInfo().getId().equals( id ) );
		installedPlugins.add( plugin );
		return plugin;
	}

	private static PluginId readId( File file ) throws IOException
	{
		String name = file.getName().replaceFirst( "\\.jar$", "" );
		try( JarFile jar = new JarFile( file ) )
		{
			Manifest manifest = jar.getManifest();
			if( manifest != null )
			{
				String title = manifest.getMainAttributes().getValue( Attributes.Name.IMPLEMENTATION_TITLE );
				if( title != null )
					name = title;
			}
		}
		return new PluginId( name );
	}
}

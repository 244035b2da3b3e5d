// Stand-in for the platform's class SettingsImpl: the global settings, kept in memory.
package com.eviware.soapui.impl.settings;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.UISettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SettingsImpl implements Settings
{
	// the settings the platform declares true by default; any other boolean is false by default
	private static final Set<String> TRUE_BY_DEFAULT = Set.of( UISettings.SHOW_REST_GET_DATA_HINT,
			UISettings.SHOW_REST_GET_DATA_PAYLOAD_HINT );
	private final Map<String, String> values = new HashMap<String, String>();

	public String getString( String id, String defaultValue )
	{
		return values.getOrDefault( id, defaultValue );
	}

	public void setString( String id, String value )
	{
		values.put( id, value );
	}

	public boolean getBoolean( String id )
	{
		return getBoolean( id, TRUE_BY_DEFAULT.contains( id ) );
	}

	public boolean getBoolean( String id, boolean defaultValue )
	{
		return Boolean.parseBoolean( getString( id, String.valueOf( defaultValue ) ) );
	}

	public void setBoolean( String id, boolean value )
	{
		setString( id, String.valueOf( value ) );
	}

	public boolean isSet( String id )
	{
		return values.containsKey( id );
	}

	public void clearSetting( String id )
	{
		values.remove( id );
	}
}

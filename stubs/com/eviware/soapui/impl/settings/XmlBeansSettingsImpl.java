// Stand-in for the platform's class XmlBeansSettingsImpl: settings kept in a settings element of the project file,
// falling back to a parent's settings.
package com.eviware.soapui.impl.settings;

import com.eviware.soapui.config.SettingConfig;
import com.eviware.soapui.config.SettingsConfig;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.settings.Settings;

public class XmlBeansSettingsImpl implements Settings
{
	private final Settings parent;
	private final SettingsConfig config;

	public XmlBeansSettingsImpl( ModelItem item, Settings parent, SettingsConfig config )
	{
		this.parent = parent;
		this.config = config;
	}

	private SettingConfig find( String id )
	{
		for( SettingConfig setting : config.getSettingList() )
			if( id.equals( setting.getId() ) )
				return setting;
		return null;
	}

	public String getString( String id, String defaultValue )
	{
		SettingConfig setting = find( id );
		if( setting != null )
			return setting.getStringValue();
		return parent == null ? defaultValue : parent.getString( id, defaultValue );
	}

	public void setString( String id, String value )
	{
		SettingConfig setting = find( id );
		if( setting == null )
		{
			setting = config.addNewSetting();
			setting.setId( id );
		}
		setting.setStringValue( value );
	}

	public boolean getBoolean( String id )
	{
		return getBoolean( id, false );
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
		return find( id ) != null;
	}

	public void clearSetting( String id )
	{
		for( int i = config.sizeOfSettingArray() - 1; i >= 0; i-- )
			if( id.equals( config.getSettingArray( i ).getId() ) )
				config.removeSetting( i );
	}
}

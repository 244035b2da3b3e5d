// Stand-in for the platform's interface Settings: string settings by id.
package com.eviware.soapui.model.settings;

public interface Settings
{
	String getString( String id, String defaultValue );

	void setString( String id, String value );

	boolean getBoolean( String id );

	boolean getBoolean( String id, boolean defaultValue );

	void setBoolean( String id, boolean value );

	boolean isSet( String id );

	void clearSetting( String id );
}

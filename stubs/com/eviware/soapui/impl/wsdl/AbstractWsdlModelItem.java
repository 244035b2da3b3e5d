// Stand-in for the platform's class AbstractWsdlModelItem: a model item backed by its element of the project file.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.config.ModelItemConfig;
import com.eviware.soapui.impl.settings.XmlBeansSettingsImpl;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.support.UISupport;

import javax.swing.ImageIcon;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.List;

public abstract class AbstractWsdlModelItem<T extends ModelItemConfig> implements ModelItem
{
	private T config;
	private final ModelItem parent;
	private final String icon;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport( this );
	private Settings settings;

	protected AbstractWsdlModelItem( T config, ModelItem parent, String icon )
	{
		setConfig( config );
		this.parent = parent;
		this.icon = icon;
	}

	public T getConfig()
	{
		return config;
	}

	/**
	 * Every item keeps an id and a settings element, so that both are saved with it.
	 */
	public void setConfig( T config )
	{
		this.config = config;
		if( config != null && !config.isSetSettings() )
			config.addNewSettings();
		if( config != null && !config.isSetId() )
			config.setId( ModelSupport.generateModelItemID() );
		settings = null;
	}

	public String getName()
	{
		return config.getName();
	}

	public void setName( String name )
	{
		String old = getName();
		config.setName( name );
		notifyPropertyChanged( NAME_PROPERTY, old, name );
	}

	public String getId()
	{
		return config.getId();
	}

	public String getDescription()
	{
		return config.getDescription();
	}

	public void setDescription( String description )
	{
		String old = getDescription();
		config.setDescription( description );
		notifyPropertyChanged( DESCRIPTION_PROPERTY, old, description );
	}

	public ImageIcon getIcon()
	{
		return UISupport.createImageIcon( icon );
	}

	public Settings getSettings()
	{
		if( settings == null )
			settings = new XmlBeansSettingsImpl( this, parent == null ? SoapUI.getSettings() : parent.getSettings(),
					config.getSettings() );
		return settings;
	}

	public ModelItem getParent()
	{
		return parent;
	}

	public List<? extends ModelItem> getChildren()
	{
		return Collections.emptyList();
	}

	public void beforeSave()
	{
		for( ModelItem child : getChildren() )
			if( child instanceof AbstractWsdlModelItem )
				( ( AbstractWsdlModelItem<?> )child ).beforeSave();
	}

	public void release()
	{
	}

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		propertyChangeSupport.addPropertyChangeListener( listener );
	}

	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		propertyChangeSupport.removePropertyChangeListener( listener );
	}

	public void notifyPropertyChanged( String name, Object oldValue, Object newValue )
	{
		propertyChangeSupport.firePropertyChange( name, oldValue, newValue );
	}

	public String toString()
	{
		return getName();
	}
}

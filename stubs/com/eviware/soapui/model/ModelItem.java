// Stand-in for the platform's interface ModelItem: an item of the project tree.
package com.eviware.soapui.model;

import com.eviware.soapui.model.settings.Settings;

import javax.swing.ImageIcon;
import java.beans.PropertyChangeListener;
import java.util.List;

public interface ModelItem
{
	String NAME_PROPERTY = "name";
	String DESCRIPTION_PROPERTY = "description";

	String getName();

	String getId();

	String getDescription();

	ImageIcon getIcon();

	Settings getSettings();

	List<? extends ModelItem> getChildren();

	ModelItem getParent();

	void addPropertyChangeListener( PropertyChangeListener listener );

	void removePropertyChangeListener( PropertyChangeListener listener );
}

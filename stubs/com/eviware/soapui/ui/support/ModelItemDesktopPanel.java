// Stand-in for the platform's class ModelItemDesktopPanel: base of the desktop panels that edit one model item.
package com.eviware.soapui.ui.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ModelItemDesktopPanel<T extends ModelItem> extends JPanel implements DesktopPanel, PropertyChangeListener
{
	private final T modelItem;

	public ModelItemDesktopPanel( T modelItem )
	{
		super( new BorderLayout() );
		this.modelItem = modelItem;
		modelItem.addPropertyChangeListener( this );
	}

	public T getModelItem()
	{
		return modelItem;
	}

	public String getTitle()
	{
		return modelItem.getName();
	}

	public JComponent getComponent()
	{
		return this;
	}

	/**
	 * Closing releases the panel; the base panel never refuses.
	 */
	public boolean onClose( boolean canCancel )
	{
		return release();
	}

	/**
	 * Stops listening to the item.
	 */
	protected boolean release()
	{
		modelItem.removePropertyChangeListener( this );
		return true;
	}

	/**
	 * The title is read from the item when needed, so the base panel has nothing to update.
	 */
	public void propertyChange( PropertyChangeEvent evt )
	{
	}
}

// Stand-in for the platform's class AbstractSwingXFormField: a form field shown by a Swing component.
package com.eviware.x.impl.swing;

import com.eviware.x.form.XFormField;
import com.eviware.x.form.XFormFieldListener;

import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

public abstract class AbstractSwingXFormField<T extends JComponent> implements XFormField
{
	private final T component;
	private final List<XFormFieldListener> listeners = new CopyOnWriteArrayList<XFormFieldListener>();

	protected AbstractSwingXFormField( T component, String description )
	{
		this.component = component;
		component.setToolTipText( description );
	}

	public T getComponent()
	{
		return component;
	}

	public void setEnabled( boolean enabled )
	{
		component.setEnabled( enabled );
	}

	public void addFormFieldListener( XFormFieldListener listener )
	{
		listeners.add( listener );
	}

	protected void fireValueChanged( String newValue, String oldValue )
	{
		for( XFormFieldListener listener : listeners )
			listener.valueChanged( this, newValue, oldValue );
	}

	/**
	 * "preferredSize" sizes the component; any other property is kept as a client property.
	 */
	public void setProperty( String name, Object value )
	{
		if( "preferredSize".equals( name ) )
			component.setPreferredSize( ( Dimension )value );
		else
			component.putClientProperty( name, value );
	}
}

// Stand-in for the platform's class JComponentFormField: a form field that shows any component, set through the "component" property.
package com.eviware.x.impl.swing;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JComponentFormField extends AbstractSwingXFormField<JPanel>
{
	public JComponentFormField( String label, String description )
	{
		super( new JPanel( new BorderLayout() ), description );
	}

	public void setProperty( String name, Object value )
	{
		if( "component".equals( name ) )
		{
			getComponent().removeAll();
			getComponent().add( ( JComponent )value, BorderLayout.CENTER );
			getComponent().revalidate();
		}
		else
			super.setProperty( name, value );
	}

	/**
	 * The shown component holds the state, so the field itself has no text value.
	 */
	public String getValue()
	{
		return null;
	}

	public void setValue( String value )
	{
	}
}

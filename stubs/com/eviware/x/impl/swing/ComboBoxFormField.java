// Stand-in for the platform's class ComboBoxFormField: a form field choosing among options.
package com.eviware.x.impl.swing;

import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBoxFormField extends AbstractSwingXFormField<JComboBox<Object>>
{
	private String lastValue;

	public ComboBoxFormField( String description )
	{
		super( new JComboBox<Object>(), description );
		getComponent().addItemListener( e -> {
			if( e.getStateChange() == ItemEvent.SELECTED )
			{
				String oldValue = lastValue;
				lastValue = getValue();
				fireValueChanged( lastValue, oldValue );
			}
		} );
	}

	public void setOptions( Object[] values )
	{
		getComponent().setModel( new DefaultComboBoxModel<Object>( values ) );
		lastValue = getValue();
	}

	public String getValue()
	{
		Object selected = getComponent().getSelectedItem();
		return selected == null ? null : selected.toString();
	}

	/**
	 * Selects the option whose text is the value; a value that is no option clears the selection.
	 */
	public void setValue( String value )
	{
		for( int i = 0; i < getComponent().getItemCount(); i++ )
		{
			if( String.valueOf( getComponent().getItemAt( i ) ).equals( value ) )
			{
				getComponent().setSelectedIndex( i );
				return;
			}
		}
		getComponent().setSelectedItem( null );
	}
}

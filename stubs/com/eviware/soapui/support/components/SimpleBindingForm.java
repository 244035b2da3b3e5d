// Stand-in for the platform's class SimpleBindingForm: a SimpleForm whose fields are bound to bean properties of a presentation model.
package com.eviware.soapui.support.components;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.adapter.Bindings;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SimpleBindingForm extends SimpleForm
{
	private final PresentationModel<?> presentationModel;
	private JPanel lastRow;

	public SimpleBindingForm( PresentationModel<?> presentationModel )
	{
		this.presentationModel = presentationModel;
	}

	public JTextField appendTextField( String propertyName, String label, String tooltip, int columns )
	{
		JTextField textField = new JTextField( columns );
		textField.setToolTipText( tooltip );
		Bindings.bind( textField, presentationModel.getModel( propertyName ) );
		lastRow = new JPanel( new BorderLayout( 3, 0 ) );
		lastRow.add( textField, BorderLayout.CENTER );
		append( label, lastRow );
		return textField;
	}

	/**
	 * Puts a button for the action at the right end of the last text field row.
	 */
	public JButton addRightButton( Action action )
	{
		JButton button = new JButton( action );
		lastRow.add( button, BorderLayout.EAST );
		return button;
	}

	public JCheckBox appendCheckBox( String propertyName, String label, String tooltip )
	{
		JCheckBox checkBox = new JCheckBox();
		checkBox.setToolTipText( tooltip );
		Bindings.bind( checkBox, presentationModel.getModel( propertyName ) );
		return append( label, checkBox );
	}
}

// Stand-in for the platform's class SimpleForm: a two-column label and component form, with fields looked up by name.
package com.eviware.soapui.support.components;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

public class SimpleForm
{
	private final JPanel panel = new JPanel( new MigLayout( "wrap 2, insets 5", "[][grow,fill]" ) );
	private final Map<String, JComponent> components = new HashMap<String, JComponent>();

	public JPanel getPanel()
	{
		return panel;
	}

	public void addSpace( int size )
	{
		panel.add( new JLabel(), "span 2, height " + size + "!" );
	}

	public <T extends JComponent> T append( String label, T component )
	{
		components.put( label, component );
		panel.add( new JLabel( label ) );
		panel.add( component );
		return component;
	}

	public JTextField appendTextField( String label, String tooltip )
	{
		JTextField textField = new JTextField( 30 );
		textField.setToolTipText( tooltip );
		return append( label, textField );
	}

	public JCheckBox appendCheckBox( String caption, String label, boolean selected )
	{
		JCheckBox checkBox = new JCheckBox( label, selected );
		return append( caption, checkBox );
	}

	public JButton appendButton( String label, String tooltip )
	{
		JButton button = new JButton();
		button.setToolTipText( tooltip );
		return append( label, button );
	}

	public JComponent getComponent( String label )
	{
		return components.get( label );
	}

	/**
	 * The text of a text field, the selection state of a check box, or the value of a component
	 * that has one; null for an unknown name.
	 */
	public String getComponentValue( String label )
	{
		JComponent component = components.get( label );
		if( component instanceof JTextComponent )
			return ( ( JTextComponent )component ).getText();
		if( component instanceof AbstractButton )
			return String.valueOf( ( ( AbstractButton )component ).isSelected() );
		if( component instanceof FileFormComponent )
			return ( ( FileFormComponent )component ).getTextField().getText();
		return null;
	}

	public void setComponentValue( String label, String value )
	{
		JComponent component = components.get( label );
		if( component instanceof JTextComponent )
			( ( JTextComponent )component ).setText( value );
		else if( component instanceof AbstractButton )
			( ( AbstractButton )component ).setSelected( Boolean.parseBoolean( value ) );
		else if( component instanceof FileFormComponent )
			( ( FileFormComponent )component ).getTextField().setText( value );
	}
}

// Stand-in for the platform's class XForm: a Swing form of named fields, one page of a form dialog.
package com.eviware.x.form;

import com.eviware.x.impl.swing.AbstractSwingXFormField;
import com.eviware.x.impl.swing.ComboBoxFormField;
import com.eviware.x.impl.swing.TextFormField;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class XForm
{
	public enum FieldType
	{
		SINGLE_LINE_TEXT, PASSWORD
	}

	private final String name;
	private final JPanel panel = new JPanel( new MigLayout( "wrap 2", "[][grow,fill]" ) );
	private final Map<String, XFormField> fields = new LinkedHashMap<String, XFormField>();

	public XForm( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public JPanel getPanel()
	{
		return panel;
	}

	public XFormField addTextField( String name, String description, FieldType type )
	{
		return addComponent( name, new TextFormField( description, type == FieldType.PASSWORD ) );
	}

	public XFormField addComboBox( String name, Object[] values, String description )
	{
		ComboBoxFormField field = new ComboBoxFormField( description );
		field.setOptions( values );
		return addComponent( name, field );
	}

	public XFormField addComponent( String name, XFormField field )
	{
		fields.put( name, field );
		panel.add( new JLabel( name ) );
		panel.add( ( ( AbstractSwingXFormField<?> )field ).getComponent() );
		return field;
	}

	public void addSeparator()
	{
		panel.add( new JSeparator(), "span 2, growx" );
	}

	public XFormField getFormField( String name )
	{
		return fields.get( name );
	}

	public XFormField getComponent( String name )
	{
		return getFormField( name );
	}

	public Collection<XFormField> getFormFields()
	{
		return fields.values();
	}

	public void setOptions( String name, Object[] values )
	{
		( ( ComboBoxFormField )getFormField( name ) ).setOptions( values );
	}
}

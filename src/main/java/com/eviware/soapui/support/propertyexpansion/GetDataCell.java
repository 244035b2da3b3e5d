/*
 * One object serves a table column as both renderer and editor. Rendering is delegated to a plain
 * DefaultTableCellRenderer, while editing uses a single shared text field with the Get Data menu
 * item attached for the given model item. The edited value is always returned as the text of that
 * field.
 */
package com.eviware.soapui.support.propertyexpansion;

import com.eviware.soapui.model.ModelItem;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer and editor whose editor offers "Get Data...".
 */
public class GetDataCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer
{
	private final JTextField editorField = new JTextField();
	private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

	public GetDataCell( ModelItem modelItem )
	{
		// Pressing Enter in the field fires its action and commits the edit.
		editorField.addActionListener( e -> stopCellEditing() );
		PropertyExpansionUI.addGetDataMenuItem( editorField, modelItem );
	}

	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column )
	{
		return renderer.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
	}

	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
	{
		// A null value shows as an empty field, so committing an untouched null cell stores an
		// empty string.
		editorField.setText( value == null ? "" : value.toString() );
		return editorField;
	}

	public Object getCellEditorValue()
	{
		return editorField.getText();
	}
}

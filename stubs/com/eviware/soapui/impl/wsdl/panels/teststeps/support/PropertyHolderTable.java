// Stand-in for the platform's class PropertyHolderTable: a name/value table that edits the values of a property holder.
package com.eviware.soapui.impl.wsdl.panels.teststeps.support;

import com.eviware.soapui.model.testsuite.TestPropertyHolder;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import java.awt.BorderLayout;

public class PropertyHolderTable extends JPanel
{
	private final TestPropertyHolder holder;
	private final JTable table;

	public PropertyHolderTable( TestPropertyHolder holder )
	{
		super( new BorderLayout() );
		this.holder = holder;
		table = new JTable( new PropertiesModel() );
		add( new JScrollPane( table ), BorderLayout.CENTER );
	}

	public JTable getPropertiesTable()
	{
		return table;
	}

	public void release()
	{
		if( table.isEditing() )
			table.getCellEditor().stopCellEditing();
	}

	private class PropertiesModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			return holder.getPropertyNames().length;
		}

		public int getColumnCount()
		{
			return 2;
		}

		@Override
		public String getColumnName( int column )
		{
			return column == 0 ? "Name" : "Value";
		}

		@Override
		public boolean isCellEditable( int row, int column )
		{
			return column == 1;
		}

		public Object getValueAt( int row, int column )
		{
			String name = holder.getPropertyNames()[row];
			return column == 0 ? name : holder.getPropertyValue( name );
		}

		@Override
		public void setValueAt( Object value, int row, int column )
		{
			holder.setPropertyValue( holder.getPropertyNames()[row], String.valueOf( value ) );
		}
	}
}

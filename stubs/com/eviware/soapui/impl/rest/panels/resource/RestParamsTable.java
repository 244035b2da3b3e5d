// Stand-in for the platform's class RestParamsTable: a table of REST parameters with editable values.
package com.eviware.soapui.impl.rest.panels.resource;

import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class RestParamsTable extends JPanel
{
	public static final int VALUE_COLUMN_INDEX = 1;
	private static final String[] COLUMNS = {"Name", "Value", "Style"};

	private final JTable paramsTable;

	public RestParamsTable(RestParamsPropertyHolder params)
	{
		super(new BorderLayout());
		paramsTable = new JTable(new AbstractTableModel()
		{
			@Override
			public int getRowCount()
			{
				return params.getProperties().size();
			}

			@Override
			public int getColumnCount()
			{
				return COLUMNS.length;
			}

			@Override
			public String getColumnName(int column)
			{
				return COLUMNS[column];
			}

			@Override
			public Object getValueAt(int row, int column)
			{
				RestParamProperty param = params.getProperties().get(row);
				return column == 0 ? param.getName() : column == VALUE_COLUMN_INDEX ? param.getValue() : param.getStyle();
			}

			@Override
			public boolean isCellEditable(int row, int column)
			{
				return column == VALUE_COLUMN_INDEX;
			}

			@Override
			public void setValueAt(Object value, int row, int column)
			{
				params.getProperties().get(row).setValue(value == null ? null : value.toString());
			}
		});
		add(new JScrollPane(paramsTable), BorderLayout.CENTER);
	}

	public JTable getParamsTable()
	{
		return paramsTable;
	}
}

/*
 * Swing table model showing each database connection of the current container as name, driver and
 * connection string; each of the three change callbacks redraws the whole table.
 */
package com.eviware.soapui.impl.wsdl.panels;

import com.eviware.soapui.impl.wsdl.support.connections.DatabaseConnection;
import com.eviware.soapui.impl.wsdl.support.connections.DatabaseConnectionContainer;

import javax.swing.table.AbstractTableModel;

/**
 * The database connections of a container as table rows.
 */
public class DataConnectionTableModel extends AbstractTableModel
{
	private static final String[] COLUMNS = { "Name", "Driver", "Connection String" };
	private DatabaseConnectionContainer container;

	public void setDatabaseConnectionContainer( DatabaseConnectionContainer container )
	{
		this.container = container;
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		// No container yet means no rows, which keeps getValueAt from being reached before one is
		// set.
		return container == null ? 0 : container.getDatabaseConnectionCount();
	}

	public int getColumnCount()
	{
		return COLUMNS.length;
	}

	public String getColumnName( int column )
	{
		return COLUMNS[column];
	}

	public Object getValueAt( int row, int column )
	{
		DatabaseConnection connection = container.getDatabaseConnectionAt( row );
		// Column 0 is the name, 1 the driver, any other the connection string.
		return column == 0 ? connection.getName() : column == 1 ? connection.getDriver() : connection.getConnectionString();
	}

	public void databaseConnectionAdded( DatabaseConnection connection )
	{
		fireTableDataChanged();
	}

	public void databaseConnectionRemoved( DatabaseConnection connection )
	{
		fireTableDataChanged();
	}

	public void databaseConnectionUpdated( DatabaseConnection connection )
	{
		fireTableDataChanged();
	}
}

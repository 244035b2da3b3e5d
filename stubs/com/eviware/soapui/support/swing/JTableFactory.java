// Stand-in for the platform's class JTableFactory: makes the tables used across the program.
package com.eviware.soapui.support.swing;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JTableFactory
{
	private static final JTableFactory instance = new JTableFactory();

	public static JTableFactory getInstance()
	{
		return instance;
	}

	public JTable makeJTable( TableModel tableModel )
	{
		JTable table = new JTable( tableModel );
		table.setFillsViewportHeight( true );
		return table;
	}
}

/*
 * Opens a modal dialog with a one-column table of installed plugins, taken from the core's plugin
 * manager. Below the table is a button whose action receives the table model.
 */
package com.eviware.soapui.actions.plugin;

import com.eviware.soapui.SoapUIPro;
import com.eviware.soapui.plugins.Plugin;
import com.eviware.soapui.plugins.PluginManager;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the installed plugins, with a button to load one from a file.
 */
public class PluginManagerAction extends AbstractAction
{
	public PluginManagerAction()
	{
		super( "Plugin Manager" );
		putValue( SHORT_DESCRIPTION, "Shows the installed plugins" );
	}

	public void actionPerformed( ActionEvent e )
	{
		// The model takes a copy of the installed plugins when it is created, so the table stays
		// the same until refresh is called.
		PluginsTableModel tableModel = new PluginsTableModel( SoapUIPro.getSoapUIProCore().getPluginManager() );
		JDialog dialog = new JDialog( UISupport.getMainFrame(), "Plugin Manager", true );
		dialog.getContentPane().add( new JScrollPane( new JTable( tableModel ) ), BorderLayout.CENTER );
		dialog.getContentPane().add( new JButton( new LoadPluginFromFileAction( tableModel ) ), BorderLayout.SOUTH );
		dialog.pack();
		dialog.setLocationRelativeTo( dialog.getOwner() );
		UISupport.showDialog( dialog );
	}

	/**
	 * Shows each plugin's id name in a single "Plugin" column, one row per plugin in the copied
	 * list.
	 */
	public static class PluginsTableModel extends AbstractTableModel
	{
		private final PluginManager pluginManager;
		/**
		 * Replaced as a whole on refresh, and never changed in place.
		 */
		private List<Plugin> plugins;

		public PluginsTableModel( PluginManager pluginManager )
		{
			this.pluginManager = pluginManager;
			plugins = new ArrayList<Plugin>( pluginManager.getInstalledPlugins() );
		}

		/**
		 * Reads the installed plugins again.
		 */
		public void refresh()
		{
			// Takes a new copy of the list and then fires a full data change, so the table reads
			// the row count and values again.
			plugins = new ArrayList<Plugin>( pluginManager.getInstalledPlugins() );
			fireTableDataChanged();
		}

		public int getRowCount()
		{
			return plugins.size();
		}

		public int getColumnCount()
		{
			return 1;
		}

		public String getColumnName( int column )
		{
			return "Plugin";
		}

		public Object getValueAt( int row, int column )
		{
			// Only the name of the plugin's id is shown; the column index is ignored because there
			// is one column.
			return plugins.get( row ).getInfo().getId().getName();
		}
	}
}

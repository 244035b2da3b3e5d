/*
 * Panel with a toolbar and a table of the JMS servers in a container. Add creates a server and
 * runs the wizard on it, Configure and Remove act on the selected row, and every action ends by
 * telling the table model to reload from the container's list.
 */
package com.eviware.soapui.impl.wsdl.panels.project;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.support.connections.JmsServer;
import com.eviware.soapui.impl.wsdl.support.connections.JmsServerContainer;
import com.eviware.soapui.impl.wsdl.support.connections.JmsServerWizard;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Lists a project's JMS servers, with actions to add, configure and remove them.
 */
public class JmsServerPanel extends JPanel
{
	private static final String[] COLUMNS = { "Provider", "Provider URL", "Connection Factory" };
	private final WsdlProjectPro project;
	private final JmsServerContainer container;
	private final ServerTableModel tableModel = new ServerTableModel();
	private final JTable table = new JTable( tableModel );

	public JmsServerPanel( WsdlProjectPro project, JmsServerContainer container )
	{
		super( new BorderLayout() );
		this.project = project;
		this.container = container;
		// Configure and Remove start disabled and are enabled only while a row is selected, which
		// keeps selected() from being called with row -1.
		Action configureAction = new ServerAction( "Configure", "/options.png" )
		{
			public void actionPerformed( ActionEvent e )
			{
				new JmsServerWizard( project, selected() ).configure();
				// The wizard may change what the row shows, so the table is redrawn afterwards.
				tableModel.fireTableDataChanged();
			}
		};
		Action removeAction = new ServerAction( "Remove", "/delete.png" )
		{
			public void actionPerformed( ActionEvent e )
			{
				if( UISupport.confirm( "Remove the selected JMS server?", "Remove JMS Server" ) )
					container.removeJmsServer( selected() );
				tableModel.fireTableDataChanged();
			}
		};
		table.getSelectionModel().addListSelectionListener( e -> {
			configureAction.setEnabled( table.getSelectedRow() != -1 );
			removeAction.setEnabled( table.getSelectedRow() != -1 );
		} );
		JXToolBar toolbar = UISupport.createSmallToolbar();
		toolbar.addFixed( UISupport.createToolbarButton( new AddAction() ) );
		toolbar.addFixed( UISupport.createToolbarButton( configureAction ) );
		toolbar.addFixed( UISupport.createToolbarButton( removeAction ) );
		add( toolbar, BorderLayout.NORTH );
		add( new JScrollPane( table ), BorderLayout.CENTER );
	}

	private JmsServer selected()
	{
		// Table rows map one-to-one, in order, to the container's list, so the selected row index
		// picks the server.
		return container.getJmsServerList().get( table.getSelectedRow() );
	}

	private abstract static class ServerAction extends AbstractAction
	{
		ServerAction( String description, String icon )
		{
			putValue( SMALL_ICON, UISupport.createImageIcon( icon ) );
			putValue( SHORT_DESCRIPTION, description + " the selected JMS server" );
			// Subclasses start disabled until the selection listener enables them.
			setEnabled( false );
		}
	}

	private class AddAction extends AbstractAction
	{
		AddAction()
		{
			putValue( SMALL_ICON, UISupport.createImageIcon( "/add.png" ) );
			putValue( SHORT_DESCRIPTION, "Adds a JMS server" );
		}

		public void actionPerformed( ActionEvent e )
		{
			// The server is created before the wizard runs so the wizard can fill it in;
			// cancelling the wizard removes it again.
			JmsServer server = container.addNewJmsServer();
			JmsServerWizard wizard = new JmsServerWizard( project, server );
			wizard.configure();
			if( wizard.isWizardCanceled() )
				container.removeJmsServer( server );
			tableModel.fireTableDataChanged();
		}
	}

	private class ServerTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// Rows are read from the container's list on every call, so fireTableDataChanged is
			// enough to show changes.
			return container.getJmsServerList().size();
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
			JmsServer server = container.getJmsServerList().get( row );
			// Columns: provider label, provider URL, connection factory.
			return column == 0 ? server.getConnectorLabel() : column == 1 ? server.getProviderUrl() : server.getConnectionFactory();
		}
	}
}

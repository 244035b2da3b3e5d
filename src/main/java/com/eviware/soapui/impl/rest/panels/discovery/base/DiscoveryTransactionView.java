/*
 * Three-column Swing table backed by a filter item; the model asks the filter item for its list
 * afresh on every call, so it shows whatever passes the filter at that moment.
 */
package com.eviware.soapui.impl.rest.panels.discovery.base;

import com.eviware.soapui.impl.rest.discovery.DiscoveredRequest;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of the discovered requests that pass a filter item: method, URL and response status.
 */
public abstract class DiscoveryTransactionView extends JPanel
{
	private static final String[] COLUMNS = {"Method", "URL", "Status"};

	protected DiscoveryTransactionView(DiscoveryFilterItemBase filterItem)
	{
		super(new BorderLayout());
		add(new JScrollPane(new JTable(new AbstractTableModel()
		{
			private List<DiscoveredRequest> requests()
			{
				// Without a filter item the table has no rows.
				return filterItem == null ? Collections.emptyList() : filterItem.getFilteredRequests();
			}

			@Override
			public int getRowCount()
			{
				return requests().size();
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
				List<DiscoveredRequest> requests = requests();
				// The list is rebuilt on each call and can be shorter than when the row count was
				// taken, so a row past its end shows an empty cell.
				if (row >= requests.size())
				{
					return null;
				}
				DiscoveredRequest request = requests.get(row);
				// Column 0 is the HTTP method, 1 the URL, any other the status, blank when no
				// response was recorded.
				return column == 0 ? request.getRequestMethod() : column == 1 ? request.getUrl()
						: request.getResponse() == null ? "" : request.getResponse().getStatusCode();
			}
		})), BorderLayout.CENTER);
	}
}

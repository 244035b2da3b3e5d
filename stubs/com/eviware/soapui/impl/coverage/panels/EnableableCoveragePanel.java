// Stand-in for the platform's class EnableableCoveragePanel: the hit count of each covered operation, with an on/off switch.
package com.eviware.soapui.impl.coverage.panels;

import com.eviware.soapui.impl.coverage.ProjectCoverage;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class EnableableCoveragePanel extends JPanel
{
	private final ProjectCoverage projectCoverage;
	private final JCheckBox enabledCheckBox = new JCheckBox( "Collect coverage" );
	private final CoverageTableModel tableModel = new CoverageTableModel();
	private final Runnable refresher = () -> SwingUtilities.invokeLater( tableModel::fireTableDataChanged );

	/**
	 * @param enableable true lets the user switch coverage on and off
	 */
	public EnableableCoveragePanel( ProjectCoverage projectCoverage, boolean enableable, String helpUrl )
	{
		super( new BorderLayout() );
		this.projectCoverage = projectCoverage;
		enabledCheckBox.setSelected( projectCoverage.getCoverageConfig().isEnabled() );
		enabledCheckBox.setEnabled( enableable );
		enabledCheckBox.addActionListener( e -> projectCoverage.getCoverageConfig().setEnabled( enabledCheckBox.isSelected() ) );
		projectCoverage.addChangeListener( refresher );
		add( enabledCheckBox, BorderLayout.NORTH );
		add( new JScrollPane( new JTable( tableModel ) ), BorderLayout.CENTER );
		add( UISupport.createLabelLink( helpUrl, "Learn about coverage" ), BorderLayout.SOUTH );
	}

	public boolean isCoverageEnabled()
	{
		return enabledCheckBox.isSelected();
	}

	public void release()
	{
		projectCoverage.removeChangeListener( refresher );
	}

	private class CoverageTableModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			return projectCoverage.getMockOperations().size();
		}

		public int getColumnCount()
		{
			return 2;
		}

		public String getColumnName( int column )
		{
			return column == 0 ? "Operation" : "Requests";
		}

		public Object getValueAt( int row, int column )
		{
			return column == 0 ? projectCoverage.getMockOperations().get( row ).getName()
					: projectCoverage.getHitCount( projectCoverage.getMockOperations().get( row ) );
		}
	}
}

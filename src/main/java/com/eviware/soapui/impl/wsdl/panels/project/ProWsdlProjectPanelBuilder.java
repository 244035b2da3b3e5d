/*
 * Builds a read-only project tab: a two-column grid of labels and values for the project's name,
 * file, composite flag and counts of interfaces, test suites and mock services.
 */
package com.eviware.soapui.impl.wsdl.panels.project;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.PanelBuilder;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds the project tab: an overview of the project's file, interfaces, test suites and mock
 * services.
 */
public class ProWsdlProjectPanelBuilder implements PanelBuilder<WsdlProjectPro>
{
	@Override
	public DesktopPanel buildDesktopPanel( WsdlProjectPro project )
	{
		return new ProjectOverviewPanel( project );
	}

	private static class ProjectOverviewPanel implements DesktopPanel
	{
		private final WsdlProjectPro project;
		private final JPanel panel = new JPanel( new BorderLayout() );

		ProjectOverviewPanel( WsdlProjectPro project )
		{
			this.project = project;
			// Zero rows lets the grid grow with each row added; two columns pair every label with
			// its value.
			JPanel grid = new JPanel( new GridLayout( 0, 2, 8, 4 ) );
			addRow( grid, "Name", project.getName() );
			addRow( grid, "File", project.getPath() );
			addRow( grid, "Composite", String.valueOf( project.isComposite() ) );
			// Counts are taken once here and are not refreshed while the tab stays open.
			addRow( grid, "Interfaces", String.valueOf( project.getInterfaceList().size() ) );
			addRow( grid, "Test Suites", String.valueOf( project.getTestSuiteList().size() ) );
			addRow( grid, "Mock Services", String.valueOf( project.getMockServiceList().size() ) );
			grid.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
			panel.add( grid, BorderLayout.NORTH );
		}

		private static void addRow( JPanel grid, String label, String value )
		{
			grid.add( new JLabel( label ) );
			// A null value shows as an empty label.
			grid.add( new JLabel( value == null ? "" : value ) );
		}

		public String getTitle()
		{
			// The title is read from the project on each call.
			return project.getName();
		}

		public ModelItem getModelItem()
		{
			return project;
		}

		public JComponent getComponent()
		{
			return panel;
		}

		public boolean onClose( boolean canCancel )
		{
			// Nothing here can be edited, so closing is never refused.
			return true;
		}
	}
}

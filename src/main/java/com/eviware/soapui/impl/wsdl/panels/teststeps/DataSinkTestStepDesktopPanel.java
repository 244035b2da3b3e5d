/*
 * Desktop panel for a Data Sink step: a vertical split with the step's property table and its
 * add/remove toolbar above the sink's own settings component. A property listener keeps the table
 * in step with the step's properties, and release detaches it and frees the table.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.wsdl.panels.teststeps.support.PropertyHolderTable;
import com.eviware.soapui.impl.wsdl.teststeps.DataSinkTestStep;
import com.eviware.soapui.model.testsuite.TestPropertyListener;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.soapui.ui.support.ModelItemHeaderDesktopPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Editor panel for a Data Sink step: the step's properties, which can be added, removed and given
 * values, above the settings of its sink.
 */
public class DataSinkTestStepDesktopPanel extends ModelItemHeaderDesktopPanel<DataSinkTestStep>
{
	private static final MessageSupport messages = MessageSupport.getMessages( DataSinkTestStepDesktopPanel.class );
	/**
	 * Kept in a field so the same instance can be removed in release.
	 */
	private final TestPropertyListener propertyListener = new PropertyTableRefresher();
	private PropertyHolderTable propertiesTable;

	public DataSinkTestStepDesktopPanel( DataSinkTestStep modelItem )
	{
		super( modelItem );
		buildDesktopPanelUI();
		// The sink's (Re)Generate Properties replaces the properties too, so the table follows the step.
		modelItem.addTestPropertyListener( propertyListener );
	}

	@Override
	protected Component buildToolbar()
	{
		// No toolbar of its own; the property actions sit in the view container.
		return null;
	}

	@Override
	protected Component buildViewContainer()
	{
		// Created here, so the field is set once the view container is built; release and the
		// listener rely on it.
		propertiesTable = new PropertyHolderTable( getModelItem() );
		JXToolBar toolbar = UISupport.createSmallToolbar();
		toolbar.add( UISupport.createToolbarButton( new AddPropertyAction() ) );
		toolbar.add( UISupport.createToolbarButton( new RemovePropertyAction() ) );
		JSplitPane splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT,
				UISupport.buildPanelWithToolbar( toolbar, propertiesTable ), getModelItem().getDataSink().getComponent() );
		splitPane.setBorder( createViewContainerBorder() );
		return splitPane;
	}

	@Override
	protected boolean release()
	{
		// Detaching the listener first stops refresh events reaching a table that is about to be
		// released.
		getModelItem().removeTestPropertyListener( propertyListener );
		propertiesTable.release();
		return super.release();
	}

	private class AddPropertyAction extends AbstractAction
	{
		AddPropertyAction()
		{
			super( messages.get( "DataSinkTestStepDesktopPanel.AddProperty.Label" ) );
			putValue( SHORT_DESCRIPTION, messages.get( "DataSinkTestStepDesktopPanel.AddProperty.Tooltip" ) );
		}

		public void actionPerformed( ActionEvent e )
		{
			String name = UISupport.getDialogs().prompt( messages.get( "DataSinkTestStepDesktopPanel.AddProperty.Prompt" ),
					messages.get( "DataSinkTestStepDesktopPanel.AddProperty.Title" ), "" );
			// A cancelled or empty prompt adds nothing.
			if( StringUtils.hasContent( name ) )
				getModelItem().addProperty( name );
		}
	}

	private class RemovePropertyAction extends AbstractAction
	{
		RemovePropertyAction()
		{
			super( messages.get( "DataSinkTestStepDesktopPanel.RemoveProperty.Label" ) );
			putValue( SHORT_DESCRIPTION, messages.get( "DataSinkTestStepDesktopPanel.RemoveProperty.Tooltip" ) );
		}

		public void actionPerformed( ActionEvent e )
		{
			JTable table = propertiesTable.getPropertiesTable();
			propertiesTable.release();
			// Row indexes are mapped to names through getPropertyNames, so the table's row order
			// must match the step's property order; with no selection nothing is removed.
			if( table.getSelectedRow() >= 0 )
				getModelItem().removeProperty( getModelItem().getPropertyNames()[table.getSelectedRow()] );
		}
	}

	private class PropertyTableRefresher implements TestPropertyListener
	{
		/**
		 * Additions reload the whole table rather than inserting one row.
		 */
		public void propertyAdded( String name )
		{
			( ( AbstractTableModel )propertiesTable.getPropertiesTable().getModel() ).fireTableDataChanged();
		}

		public void propertyRemoved( String name )
		{
			// Removal needs the same full reload, so it reuses propertyAdded.
			propertyAdded( name );
		}

		/**
		 * Renames, value changes and moves are not acted on by this listener.
		 */
		public void propertyRenamed( String oldName, String newName )
		{
		}

		public void propertyValueChanged( String name, String oldValue, String newValue )
		{
		}

		public void propertyMoved( String name, int oldIndex, int newIndex )
		{
		}
	}
}

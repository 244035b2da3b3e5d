// Stand-in for the platform's class JTableTestPropertyDropTarget: drops a dragged property expansion into the table cell under the mouse.
package com.eviware.soapui.support.dnd;

import com.eviware.soapui.model.ModelItem;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JTable;

public class JTableTestPropertyDropTarget extends DropTargetAdapter
{
	private final JTable table;

	/**
	 * The dragged text is already the full expansion, so the owning item is not needed to build it.
	 */
	public JTableTestPropertyDropTarget( ModelItem modelItem, JTable table )
	{
		this.table = table;
	}

	public void dragOver( DropTargetDragEvent dtde )
	{
		if( dtde.isDataFlavorSupported( DataFlavor.stringFlavor ) && editableCell( dtde.getLocation() ) != null )
			dtde.acceptDrag( DnDConstants.ACTION_REFERENCE );
		else
			dtde.rejectDrag();
	}

	public void drop( DropTargetDropEvent dtde )
	{
		int[] cell = editableCell( dtde.getLocation() );
		if( cell == null || !dtde.isDataFlavorSupported( DataFlavor.stringFlavor ) )
		{
			dtde.rejectDrop();
			return;
		}
		try
		{
			dtde.acceptDrop( DnDConstants.ACTION_REFERENCE );
			table.setValueAt( dtde.getTransferable().getTransferData( DataFlavor.stringFlavor ), cell[0], cell[1] );
			dtde.dropComplete( true );
		}
		catch( Exception e )
		{
			dtde.dropComplete( false );
		}
	}

	/**
	 * Row and column of the editable cell at the point, null when there is none.
	 */
	private int[] editableCell( Point point )
	{
		int row = table.rowAtPoint( point );
		int column = table.columnAtPoint( point );
		return row >= 0 && column >= 0 && table.isCellEditable( row, column ) ? new int[] { row, column } : null;
	}
}

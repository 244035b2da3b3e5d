// Stand-in for the platform's class ModelItemHeaderDesktopPanel: a model item panel with a header (name, run state), a toolbar and a view.
package com.eviware.soapui.ui.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public abstract class ModelItemHeaderDesktopPanel<T extends ModelItem> extends ModelItemDesktopPanel<T>
{
	private final JLabel nameLabel = new JLabel();
	private final JLabel stateLabel = new JLabel();

	public ModelItemHeaderDesktopPanel( T modelItem )
	{
		super( modelItem );
	}

	/**
	 * The toolbar above the view, or null for none.
	 */
	protected abstract Component buildToolbar();

	protected abstract Component buildViewContainer();

	/**
	 * Lays the panel out: the header, then the toolbar and the view built by the subclass.
	 */
	protected void buildDesktopPanelUI()
	{
		removeAll();
		nameLabel.setText( getModelItem().getName() );
		nameLabel.setFont( nameLabel.getFont().deriveFont( Font.BOLD, nameLabel.getFont().getSize2D() + 2 ) );
		JPanel header = new JPanel( new BorderLayout() );
		header.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		header.add( nameLabel, BorderLayout.WEST );
		header.add( stateLabel, BorderLayout.EAST );

		JPanel top = new JPanel( new BorderLayout() );
		top.add( header, BorderLayout.NORTH );
		Component toolbar = buildToolbar();
		if( toolbar != null )
			top.add( toolbar, BorderLayout.SOUTH );
		add( top, BorderLayout.NORTH );
		add( buildViewContainer(), BorderLayout.CENTER );
		revalidate();
	}

	public boolean isDesktopPanelVisible()
	{
		return isShowing();
	}

	protected void onTestModelItemStarted()
	{
		SwingUtilities.invokeLater( () -> stateLabel.setText( "Running..." ) );
	}

	protected void onTestModelItemStopped()
	{
		SwingUtilities.invokeLater( () -> stateLabel.setText( "" ) );
	}

	protected JButton createActionButton( Action action, boolean enabled )
	{
		return UISupport.createToolbarButton( action, enabled );
	}

	protected Border createViewContainerBorder()
	{
		return BorderFactory.createEmptyBorder( 5, 5, 5, 5 );
	}

	public void propertyChange( PropertyChangeEvent evt )
	{
		super.propertyChange( evt );
		if( ModelItem.NAME_PROPERTY.equals( evt.getPropertyName() ) )
			nameLabel.setText( getModelItem().getName() );
	}
}

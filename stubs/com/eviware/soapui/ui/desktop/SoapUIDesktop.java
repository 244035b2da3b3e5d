// Stand-in for the platform's class SoapUIDesktop: the main window with the navigator, menus, toolbar and editor tabs.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.Registries;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.utils.TargetProviderUtil;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SoapUIDesktop
{
	public static final String TOOLBAR_ACTIONS = "ToolbarActions";

	private final Workspace workspace;
	private final NavigatorModel treeModel = new NavigatorModel();
	private final JTree tree = new JTree( treeModel );
	private final JTabbedPane tabs = new JTabbedPane();
	private final List<DesktopPanel> panels = new ArrayList<DesktopPanel>();
	private final List<ToolbarItem> toolbarItems = new ArrayList<ToolbarItem>();
	private JFrame frame;

	public SoapUIDesktop( Workspace workspace )
	{
		this.workspace = workspace;
		// the tree was built before the workspace was set: show its root now
		treeModel.fireChanged();
		tree.setCellRenderer( new DefaultTreeCellRenderer()
		{
			public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selected, boolean expanded,
					boolean leaf, int row, boolean hasFocus )
			{
				super.getTreeCellRendererComponent( tree, value, selected, expanded, leaf, row, hasFocus );
				setText( ( ( ModelItem )value ).getName() );
				if( ( ( ModelItem )value ).getIcon() != null )
					setIcon( ( ( ModelItem )value ).getIcon() );
				return this;
			}
		} );
		tree.addTreeSelectionListener( e -> EventBus.getEventBus().post( new ModelItemSelectionMessage( getSelectedItem(), false ) ) );
		tree.addMouseListener( new NavigatorMouseListener() );
	}

	public void show()
	{
		frame = new JFrame( "API Testing - " + workspace.getName() );
		frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu( "File" );
		for( JMenuItem item : buildActionItems( workspace ) )
			fileMenu.add( item );
		fileMenu.addSeparator();
		fileMenu.add( new JMenuItem( "Exit" ) ).addActionListener( e -> frame.dispose() );
		menuBar.add( fileMenu );
		frame.setJMenuBar( menuBar );

		frame.getContentPane().add( buildToolbar(), BorderLayout.NORTH );
		JSplitPane split = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, new JScrollPane( tree ), tabs );
		split.setDividerLocation( 300 );
		frame.getContentPane().add( split, BorderLayout.CENTER );
		frame.setSize( 1200, 800 );
		frame.setLocationRelativeTo( null );
		frame.setVisible( true );
	}

	/**
	 * Shows the item on the toolbar, after the toolbar actions; to be added before show().
	 */
	public void addToolbarItem( ToolbarItem item )
	{
		toolbarItems.add( item );
	}

	/**
	 * Toolbar actions run on the item of their target type at or above the navigator selection.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" } )
	private JToolBar buildToolbar()
	{
		JToolBar toolbar = new JToolBar();
		SoapUIActionGroup group = Registries.getActionRegistry().getActionGroup( TOOLBAR_ACTIONS );
		if( group != null )
			for( AbstractSoapUIAction action : group.getActions() )
			{
				JButton button = new JButton( action.getName() );
				toolbar.add( button );
				button.setToolTipText( action.getDescription() );
				button.addActionListener( e -> perform( action,
						TargetProviderUtil.getModelItemForType( getSelectedItem(), group.getTargetType() ) ) );
			}
		for( ToolbarItem item : toolbarItems )
			toolbar.add( item.getComponent() );
		return toolbar;
	}

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	private List<JMenuItem> buildActionItems( ModelItem target )
	{
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		for( SoapUIActionGroup group : Registries.getActionRegistry().getActionGroups( target ) )
			for( AbstractSoapUIAction action : group.getActions() )
			{
				JMenuItem item = new JMenuItem( action.getName() );
				item.setToolTipText( action.getDescription() );
				item.setEnabled( isEnabled( action, target ) );
				item.addActionListener( e -> perform( action, target ) );
				items.add( item );
			}
		return items;
	}

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	private static boolean isEnabled( AbstractSoapUIAction action, ModelItem target )
	{
		try
		{
			return action.shouldBeEnabledFor( target );
		}
		catch( RuntimeException e )
		{
			return false;
		}
	}

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	private void perform( AbstractSoapUIAction action, ModelItem target )
	{
		try
		{
			action.perform( target, null );
		}
		catch( RuntimeException e )
		{
			UISupport.showErrorMessage( e );
		}
		refreshNavigator();
	}

	/**
	 * The main window, null until show() has built it.
	 */
	public JFrame getMainFrame()
	{
		return frame;
	}

	public ModelItem getSelectedItem()
	{
		TreePath path = tree.getSelectionPath();
		return path == null ? null : ( ModelItem )path.getLastPathComponent();
	}

	/**
	 * Selects the item in the navigator, showing the parents it sits under.
	 */
	public void selectModelItem( ModelItem modelItem )
	{
		refreshNavigator();
		LinkedList<Object> path = new LinkedList<Object>();
		for( ModelItem item = modelItem; item != null; item = item.getParent() )
		{
			path.addFirst( item );
			if( item == workspace )
				break;
		}
		if( path.getFirst() != workspace )
			path.addFirst( workspace );
		TreePath treePath = new TreePath( path.toArray() );
		tree.setSelectionPath( treePath );
		tree.scrollPathToVisible( treePath );
	}

	/**
	 * Shows the item's open panel, or builds one with the panel builder registered for its type.
	 * Returns null when no builder is registered.
	 */
	public DesktopPanel showDesktopPanel( ModelItem modelItem )
	{
		for( DesktopPanel panel : panels )
			if( panel.getModelItem() == modelItem )
			{
				tabs.setSelectedComponent( panel.getComponent() );
				return panel;
			}
		DesktopPanel panel = Registries.getPanelBuilderRegistry().buildDesktopPanel( modelItem );
		if( panel != null )
		{
			panels.add( panel );
			tabs.addTab( panel.getTitle(), panel.getComponent() );
			tabs.setTabComponentAt( tabs.getTabCount() - 1, buildTabHeader( panel ) );
			tabs.setSelectedComponent( panel.getComponent() );
		}
		return panel;
	}

	private JPanel buildTabHeader( DesktopPanel panel )
	{
		JPanel header = new JPanel( new FlowLayout( FlowLayout.LEFT, 4, 0 ) );
		header.setOpaque( false );
		header.add( new JLabel( panel.getTitle() ) );
		JButton close = new JButton( "x" );
		close.setBorder( null );
		close.setContentAreaFilled( false );
		close.addActionListener( e -> closeDesktopPanel( panel ) );
		header.add( close );
		return header;
	}

	public boolean closeDesktopPanel( DesktopPanel panel )
	{
		if( !panel.onClose( true ) )
			return false;
		panels.remove( panel );
		tabs.remove( panel.getComponent() );
		return true;
	}

	/**
	 * Rereads the workspace tree after projects or their children changed.
	 */
	public void refreshNavigator()
	{
		List<TreePath> expanded = new ArrayList<TreePath>();
		for( int row = 0; row < tree.getRowCount(); row++ )
			if( tree.isExpanded( row ) )
				expanded.add( tree.getPathForRow( row ) );
		TreePath selected = tree.getSelectionPath();
		treeModel.fireChanged();
		for( TreePath path : expanded )
			tree.expandPath( path );
		if( selected != null )
			tree.setSelectionPath( selected );
	}

	private class NavigatorMouseListener extends MouseAdapter
	{
		public void mousePressed( MouseEvent e )
		{
			TreePath path = tree.getPathForLocation( e.getX(), e.getY() );
			if( path == null )
				return;
			ModelItem item = ( ModelItem )path.getLastPathComponent();
			if( e.isPopupTrigger() || javax.swing.SwingUtilities.isRightMouseButton( e ) )
			{
				tree.setSelectionPath( path );
				JPopupMenu popup = new JPopupMenu();
				for( JMenuItem menuItem : buildActionItems( item ) )
					popup.add( menuItem );
				if( popup.getComponentCount() > 0 )
					popup.show( tree, e.getX(), e.getY() );
			}
			else if( e.getClickCount() == 2 )
				showDesktopPanel( item );
		}
	}

	/**
	 * The navigator's tree: the workspace at the root, each item's getChildren() below it.
	 */
	private class NavigatorModel implements TreeModel
	{
		private final List<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

		public Object getRoot()
		{
			return workspace;
		}

		private List<? extends ModelItem> children( Object parent )
		{
			List<? extends ModelItem> children = ( ( ModelItem )parent ).getChildren();
			return children == null ? List.of() : children;
		}

		public Object getChild( Object parent, int index )
		{
			return children( parent ).get( index );
		}

		public int getChildCount( Object parent )
		{
			return children( parent ).size();
		}

		public boolean isLeaf( Object node )
		{
			return getChildCount( node ) == 0;
		}

		public int getIndexOfChild( Object parent, Object child )
		{
			return children( parent ).indexOf( child );
		}

		public void valueForPathChanged( TreePath path, Object newValue )
		{
		}

		void fireChanged()
		{
			TreeModelEvent event = new TreeModelEvent( this, new Object[] { workspace } );
			for( TreeModelListener listener : new ArrayList<TreeModelListener>( listeners ) )
				listener.treeStructureChanged( event );
		}

		public void addTreeModelListener( TreeModelListener listener )
		{
			listeners.add( listener );
		}

		public void removeTreeModelListener( TreeModelListener listener )
		{
			listeners.remove( listener );
		}
	}
}

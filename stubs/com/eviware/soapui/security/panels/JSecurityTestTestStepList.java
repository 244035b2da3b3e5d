// Stand-in for the platform's class JSecurityTestTestStepList: the tree of a security test's steps and their scans.
package com.eviware.soapui.security.panels;

import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.log.JSecurityTestRunLog;
import com.eviware.soapui.security.scan.SecurityScan;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class JSecurityTestTestStepList extends JPanel implements PropertyChangeListener
{
	private final SecurityTest securityTest;
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final DefaultTreeModel treeModel = new DefaultTreeModel( root, true );
	private final JTree tree = new JTree( treeModel );
	private final JPopupMenu testStepPopUp = new JPopupMenu();
	private final JPopupMenu securityScanPopUp = new JPopupMenu();
	private final AddSecurityScanAction addSecurityScanAction = new AddSecurityScanAction();
	private final RemoveSecurityScanAction removeSecurityScanAction = new RemoveSecurityScanAction();

	public JSecurityTestTestStepList( SecurityTest securityTest, JSecurityTestRunLog securityTestRunLog )
	{
		super( new BorderLayout() );
		this.securityTest = securityTest;
		JXToolBar toolbar = UISupport.createSmallToolbar();
		initToolbarLeft( toolbar );
		initTestStepPopUpActions();
		securityScanPopUp.add( removeSecurityScanAction );

		tree.setRootVisible( false );
		tree.setShowsRootHandles( true );
		tree.addTreeSelectionListener( e -> selectionChanged() );
		tree.addMouseListener( new MouseAdapter()
		{
			public void mousePressed( MouseEvent e )
			{
				showPopup( e );
			}

			public void mouseReleased( MouseEvent e )
			{
				showPopup( e );
			}
		} );
		add( toolbar, BorderLayout.NORTH );
		add( new JScrollPane( tree ), BorderLayout.CENTER );
		securityTest.addPropertyChangeListener( this );
		buildTree();
	}

	public SecurityTest getSecurityTest()
	{
		return securityTest;
	}

	public JPopupMenu getTestStepPopUp()
	{
		return testStepPopUp;
	}

	public JPopupMenu getSecurityScanPopUp()
	{
		return securityScanPopUp;
	}

	protected void initToolbarLeft( JXToolBar toolbarLeft )
	{
		toolbarLeft.addFixed( UISupport.createToolbarButton( addSecurityScanAction ) );
		toolbarLeft.addFixed( UISupport.createToolbarButton( removeSecurityScanAction ) );
	}

	protected void initTestStepPopUpActions()
	{
		testStepPopUp.add( addSecurityScanAction );
	}

	/**
	 * Called for a selected node that is no security scan, and with an empty leaf node when nothing is
	 * selected.
	 */
	protected void enableTestStepActions( DefaultMutableTreeNode node )
	{
		addSecurityScanAction.setEnabled( node instanceof TestStepNode );
		removeSecurityScanAction.setEnabled( false );
	}

	protected void enableSecurityScanActions()
	{
		addSecurityScanAction.setEnabled( false );
		removeSecurityScanAction.setEnabled( true );
	}

	private void selectionChanged()
	{
		DefaultMutableTreeNode node = ( DefaultMutableTreeNode )tree.getLastSelectedPathComponent();
		if( node instanceof SecurityScanNode )
			enableSecurityScanActions();
		else
			enableTestStepActions( node != null ? node : new DefaultMutableTreeNode( null, false ) );
	}

	private void showPopup( MouseEvent e )
	{
		TreePath path = tree.getPathForLocation( e.getX(), e.getY() );
		if( !e.isPopupTrigger() || path == null )
			return;
		tree.setSelectionPath( path );
		JPopupMenu popup = path.getLastPathComponent() instanceof SecurityScanNode ? securityScanPopUp : testStepPopUp;
		popup.show( tree, e.getX(), e.getY() );
	}

	private void buildTree()
	{
		root.removeAllChildren();
		for( TestStep step : securityTest.getTestCase().getTestStepList() )
		{
			TestStepNode stepNode = new TestStepNode( step );
			for( SecurityScan scan : securityTest.getSecurityScans( step ) )
				stepNode.add( new SecurityScanNode( scan ) );
			root.add( stepNode );
		}
		treeModel.reload();
		for( int row = 0; row < tree.getRowCount(); row++ )
			tree.expandRow( row );
		selectionChanged();
	}

	public void propertyChange( PropertyChangeEvent evt )
	{
		if( SecurityTest.SECURITY_SCANS_PROPERTY.equals( evt.getPropertyName() ) )
			buildTree();
	}

	public void release()
	{
		securityTest.removePropertyChangeListener( this );
	}

	public static class TestStepNode extends DefaultMutableTreeNode
	{
		public TestStepNode( TestStep testStep )
		{
			super( testStep, true );
		}

		public TestStep getTestStep()
		{
			return ( TestStep )getUserObject();
		}
	}

	public static class SecurityScanNode extends DefaultMutableTreeNode
	{
		public SecurityScanNode( SecurityScan scan )
		{
			super( scan, false );
		}

		public SecurityScan getSecurityScan()
		{
			return ( SecurityScan )getUserObject();
		}
	}

	private class AddSecurityScanAction extends AbstractAction
	{
		AddSecurityScanAction()
		{
			super( "Add SecurityScan" );
			putValue( SMALL_ICON, UISupport.createImageIcon( "/add_security_scan.png" ) );
			setEnabled( false );
		}

		public void actionPerformed( ActionEvent e )
		{
			TestStep step = ( ( TestStepNode )tree.getLastSelectedPathComponent() ).getTestStep();
			XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "Add SecurityScan" );
			builder.createForm( "Scan" ).addComboBox( "Type", SecurityScan.SCAN_TYPES, "Type of the scan" );
			XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(),
					"Adds a security scan to [" + step.getName() + "]", null );
			if( dialog.show() )
				securityTest.addSecurityScan( step, dialog.getValue( "Type" ) );
		}
	}

	private class RemoveSecurityScanAction extends AbstractAction
	{
		RemoveSecurityScanAction()
		{
			super( "Remove SecurityScan" );
			putValue( SMALL_ICON, UISupport.createImageIcon( "/remove_security_scan.png" ) );
			setEnabled( false );
		}

		public void actionPerformed( ActionEvent e )
		{
			SecurityScanNode node = ( SecurityScanNode )tree.getLastSelectedPathComponent();
			if( UISupport.confirm( "Remove security scan [" + node.getSecurityScan().getName() + "]?", "Remove SecurityScan" ) )
				securityTest.removeSecurityScan( ( ( TestStepNode )node.getParent() ).getTestStep(), node.getSecurityScan() );
		}
	}
}

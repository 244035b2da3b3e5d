/*
 * Extends the security test step list with a clone-scans action that sits on the toolbar and in
 * both the scan and test step popups. The action is created in initToolbarLeft and then reused by
 * the constructor and by initTestStepPopUpActions, so it has to exist before either adds it to a
 * popup.
 */
package com.eviware.soapui.security.panels;

import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.actions.ProCloneSecurityScansAction;
import com.eviware.soapui.security.log.JSecurityTestRunLog;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.components.JXToolBar;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProJSecurityTestTestStepList extends JSecurityTestTestStepList
{
	/**
	 * Must stay without an initializer: if initToolbarLeft assigns it while the super constructor
	 * runs, an initializer would run afterwards and reset it to null.
	 */
	private ProCloneSecurityScansAction cloneSecurityScansAction;

	public ProJSecurityTestTestStepList( SecurityTest securityTest, JSecurityTestRunLog securityTestRunLog )
	{
		super( securityTest, securityTestRunLog );
		getSecurityScanPopUp().add( cloneSecurityScansAction );
	}

	@Override
	protected void initToolbarLeft( JXToolBar toolbarLeft )
	{
		super.initToolbarLeft( toolbarLeft );
		cloneSecurityScansAction = new ProCloneSecurityScansAction( getSecurityTest() );
		toolbarLeft.addFixed( UISupport.createToolbarButton( cloneSecurityScansAction ) );
	}

	@Override
	protected void enableTestStepActions( DefaultMutableTreeNode node )
	{
		// While the security test runs, no action is touched and each keeps its current enabled
		// state.
		if( !getSecurityTest().isRunning() )
		{
			super.enableTestStepActions( node );

			// Only nodes that allow children are cast to TestStepNode and hand their test step to
			// the action; leaf nodes disable it.
			if( node.getAllowsChildren() )
			{
				cloneSecurityScansAction.setTestStep( ( ( TestStepNode )node ).getTestStep() );
				cloneSecurityScansAction.setEnabled( true );
			}
			else
			{
				cloneSecurityScansAction.setEnabled( false );
			}
		}
	}

	@Override
	protected void enableSecurityScanActions()
	{
		super.enableSecurityScanActions();
		// Selecting a scan rather than a test step always disables cloning.
		cloneSecurityScansAction.setEnabled( false );
	}

	@Override
	protected void initTestStepPopUpActions()
	{
		super.initTestStepPopUpActions();
		getTestStepPopUp().add( cloneSecurityScansAction );
	}


}

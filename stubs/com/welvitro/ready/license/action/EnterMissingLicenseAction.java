// Stand-in for the platform's class EnterMissingLicenseAction: offers to enter a licence, which this build cannot accept.
package com.welvitro.ready.license.action;

import com.eviware.soapui.support.UISupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EnterMissingLicenseAction extends AbstractAction
{
	private static final EnterMissingLicenseAction INSTANCE = new EnterMissingLicenseAction();

	private EnterMissingLicenseAction()
	{
		super( "Enter License" );
	}

	public static EnterMissingLicenseAction getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void actionPerformed( ActionEvent e )
	{
		UISupport.showErrorMessage( "No license can be entered in this build." );
	}
}

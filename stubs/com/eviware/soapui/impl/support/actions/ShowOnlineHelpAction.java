// Stand-in for the platform's class ShowOnlineHelpAction: opens a page of the online help.
package com.eviware.soapui.impl.support.actions;

import com.eviware.soapui.support.UISupport;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

public class ShowOnlineHelpAction extends AbstractAction
{
	private final String helpUrl;

	public ShowOnlineHelpAction( String helpUrl )
	{
		this.helpUrl = helpUrl;
		putValue( SMALL_ICON, UISupport.createImageIcon( "/help.png" ) );
		putValue( SHORT_DESCRIPTION, "Show online help" );
	}

	public void actionPerformed( ActionEvent e )
	{
		UISupport.openHelpUrl( helpUrl );
	}
}

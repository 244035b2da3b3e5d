// Stand-in for the platform's class CreateDisabledReportAction: the report button while reporting is disabled in the settings.
package com.eviware.soapui.impl.wsdl.actions.testcase;

import com.eviware.soapui.support.UISupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CreateDisabledReportAction extends AbstractAction
{
	public CreateDisabledReportAction()
	{
		putValue( SMALL_ICON, UISupport.createImageIcon( "/report.png" ) );
		putValue( SHORT_DESCRIPTION, "Reporting is disabled" );
	}

	public void actionPerformed( ActionEvent e )
	{
		UISupport.showInfoMessage( "Reporting is disabled; enable it with the \"Disable Reporting\" setting." );
	}
}

// Stand-in for the platform's class CreateReportAction: writes a model item's report into a chosen folder.
package com.eviware.soapui.impl.wsdl.actions.testcase;

import com.eviware.soapui.reporting.ModelItemReport;
import com.eviware.soapui.support.UISupport;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.AbstractAction;

public class CreateReportAction extends AbstractAction
{
	private final ModelItemReport report;

	public CreateReportAction( ModelItemReport report )
	{
		putValue( SMALL_ICON, UISupport.createImageIcon( "/report.png" ) );
		putValue( SHORT_DESCRIPTION, "Creates a report for this item" );
		this.report = report;
	}

	public void actionPerformed( ActionEvent e )
	{
		File folder = UISupport.getFileDialogs().openDirectory( this, "Select folder for the report", null );
		if( folder == null )
			return;
		File file = new File( folder, report.getModelItem().getName() + "-report.txt" );
		try
		{
			// This stub writes plain text; SoapUI's report action builds formatted reports from
			// report templates instead.
			Files.write( file.toPath(), report.buildReport() );
			UISupport.showInfoMessage( "Report written to " + file.getAbsolutePath() );
		}
		catch( IOException ex )
		{
			UISupport.showErrorMessage( ex );
		}
	}
}

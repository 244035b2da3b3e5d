// Stand-in for the platform's class ReloadProjectAction: reloads a project from its file.
package com.eviware.soapui.impl.wsdl.actions.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class ReloadProjectAction extends AbstractSoapUIAction<WsdlProject>
{
	public ReloadProjectAction()
	{
		super( "Reload Project", "Reloads this project from its file" );
	}

	/**
	 * A project that was never saved asks for the file to load.
	 */
	public void perform( WsdlProject project, Object param )
	{
		try
		{
			if( project.getPath() != null )
				project.reload();
			else
			{
				File file = UISupport.getFileDialogs().open( this, "Reload Project", ".xml", "Project Files (*.xml)", null );
				if( file != null )
					project.reload( file.getAbsolutePath() );
			}
		}
		catch( SoapUIException e )
		{
			UISupport.showErrorMessage( e );
		}
	}
}

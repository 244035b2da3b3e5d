/*
 * Swing action that renames the environment selected in a list of a project's environments. The
 * constructor builds the rename dialog once and starts the action disabled, so other code must
 * enable it when a selection exists. On each run, actionPerformed takes the displayed name and
 * strips the active marker to get the real name. It then pre-fills and shows the dialog, and on
 * confirm checks the new name against every environment through isNameUnique. Only a unique name
 * is passed to the project's rename, after which the list is repainted to show it.
 */
package com.eviware.soapui.impl.wsdl.actions.environment;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.support.ADialogBuilder;
import com.eviware.x.form.support.AField;
import com.eviware.x.form.support.AForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.jdesktop.swingx.JXList;

public class RenameEnviromentAction extends AbstractAction
{
	/**
	 * Source of the environment names for the uniqueness check and the target of the rename.
	 */
	private WsdlProjectPro project;
	private JXList environmentList;
	/**
	 * Built once in the constructor and reused on every invocation, so each run overwrites its
	 * name field before showing it.
	 */
	private XFormDialog renameDialog;

	public RenameEnviromentAction( WsdlProjectPro project, JXList environmentList )
	{
		super();
		putValue( SMALL_ICON, UISupport.createImageIcon( "/rename.gif" ) );
		putValue( SHORT_DESCRIPTION, "Rename selected enviroment" );
		this.project = project;
		this.environmentList = environmentList;
		renameDialog = ADialogBuilder.buildDialog( RenameEnvironmentDialog.class );
		setEnabled( false );
	}

	public void actionPerformed( ActionEvent e )
	{
		String oldName;
		// The list shows the active environment with the 9-character suffix " (active)", which
		// must be removed to get the real name: "Test (active)" becomes "Test".
		String displayedName = ( String )environmentList.getSelectedValue();
		if( displayedName.endsWith( " (active)" ) )
			oldName = displayedName.substring( 0, displayedName.length() - 9 );
		else
			oldName = displayedName;
		renameDialog.getFormField( RenameEnvironmentDialog.NAME ).setValue( oldName );
		// show() returns false when the dialog is cancelled, in which case nothing changes.
		if( renameDialog.show() )
		{
			String newName = renameDialog.getFormField( RenameEnvironmentDialog.NAME ).getValue();
			// The environment being renamed is still in the project's list, so resubmitting its
			// current name fails this check and shows the error.
			if( isNameUnique( newName ) )
			{
				project.renameEnviroment( oldName, newName );
				environmentList.repaint();
			}
			else
				UISupport.showErrorMessage( "New environment name need to be unique!" );
		}
	}

	/**
	 * Linear scan with case-sensitive equals, so "Prod" and "prod" count as different names.
	 */
	private boolean isNameUnique( String name )
	{
		for( Environment environment : project.getEnvironmentList() )
		{
			if( environment.getName().equals( name ) )
			{
				return false;
			}
		}
		return true;
	}

	@AForm( description = "Rename Selected Environment", name = "Rename Environment", helpUrl = "http://docs.example/soapui/Environments/environment_handling_in_soapui" )
	public interface RenameEnvironmentDialog
	{
		@AField( description = "", type = AField.AFieldType.STRING, name = "Environment Name" )
		String NAME = "Environment Name";
	}
}

// Stand-in for the platform's class XFormDialogBuilder: assembles forms and button actions into a form dialog.
package com.eviware.x.form;

import com.eviware.soapui.support.UISupport;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class XFormDialogBuilder
{
	private final String name;
	private final List<XForm> forms = new ArrayList<XForm>();
	private XFormDialog dialog;

	public XFormDialogBuilder( String name )
	{
		this.name = name;
	}

	public XForm createForm( String name )
	{
		XForm form = new XForm( name );
		forms.add( form );
		return form;
	}

	public Action[] buildOkCancelActions()
	{
		return new Action[] { new CloseAction( "OK", true ), new CloseAction( "Cancel", false ) };
	}

	public Action[] buildOkCancelHelpActions( String helpUrl )
	{
		Action help = new AbstractAction( "Help" )
		{
			public void actionPerformed( ActionEvent e )
			{
				UISupport.openHelpUrl( helpUrl );
			}
		};
		return new Action[] { new CloseAction( "OK", true ), new CloseAction( "Cancel", false ), help };
	}

	public XFormDialog buildDialog( Action[] actions, String description, ImageIcon icon )
	{
		dialog = new XFormDialog( name, forms, actions, description, icon );
		return dialog;
	}

	private class CloseAction extends AbstractAction
	{
		private final boolean ok;

		CloseAction( String name, boolean ok )
		{
			super( name );
			this.ok = ok;
		}

		public void actionPerformed( ActionEvent e )
		{
			dialog.close( ok );
		}
	}
}

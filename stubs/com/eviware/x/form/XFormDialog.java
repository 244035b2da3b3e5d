// Stand-in for the platform's class XFormDialog: a modal dialog of forms; show() goes through UISupport.getDialogs().
package com.eviware.x.form;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class XFormDialog
{
	public static final int OK_OPTION = 1;
	public static final int CANCEL_OPTION = 2;

	private final String name;
	private final List<XForm> forms;
	private final Action[] actions;
	private final String description;
	private final ImageIcon icon;
	private JDialog window;
	private int returnValue;

	XFormDialog( String name, List<XForm> forms, Action[] actions, String description, ImageIcon icon )
	{
		this.name = name;
		this.forms = forms;
		this.actions = actions;
		this.description = description;
		this.icon = icon;
	}

	/**
	 * @return true when the dialog was confirmed with OK
	 */
	public boolean show()
	{
		returnValue = UISupport.getDialogs().show( this ) ? OK_OPTION : CANCEL_OPTION;
		return returnValue == OK_OPTION;
	}

	public int getReturnValue()
	{
		return returnValue;
	}

	public XFormField getFormField( String name )
	{
		for( XForm form : forms )
		{
			XFormField field = form.getFormField( name );
			if( field != null )
				return field;
		}
		return null;
	}

	/**
	 * The value of the named field, null when the dialog has no such field.
	 */
	public String getValue( String name )
	{
		XFormField field = getFormField( name );
		return field == null ? null : field.getValue();
	}

	/**
	 * Shows the forms in a modal Swing dialog: the default way of answering show().
	 */
	public boolean showSwingDialog()
	{
		window = new JDialog( UISupport.getMainFrame(), name, true );
		JPanel content = new JPanel( new BorderLayout() );
		if( description != null && !description.isEmpty() || icon != null )
		{
			JLabel header = new JLabel( description, icon, JLabel.LEFT );
			header.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
			content.add( header, BorderLayout.NORTH );
		}
		if( forms.size() == 1 )
			content.add( forms.get( 0 ).getPanel(), BorderLayout.CENTER );
		else
		{
			JTabbedPane tabs = new JTabbedPane();
			for( XForm form : forms )
				tabs.addTab( form.getName(), form.getPanel() );
			content.add( tabs, BorderLayout.CENTER );
		}
		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		for( Action action : actions )
			buttons.add( new JButton( action ) );
		content.add( buttons, BorderLayout.SOUTH );
		window.setContentPane( content );
		window.pack();
		window.setLocationRelativeTo( window.getOwner() );
		returnValue = CANCEL_OPTION;
		window.setVisible( true );
		return returnValue == OK_OPTION;
	}

	void close( boolean ok )
	{
		returnValue = ok ? OK_OPTION : CANCEL_OPTION;
		if( window != null )
			window.dispose();
	}
}

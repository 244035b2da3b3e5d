// Stand-in for the platform's class SimpleDialog: a modal dialog with a description, a content area and OK/Cancel buttons.
package com.eviware.soapui.impl.wsdl.actions.project;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class SimpleDialog extends JDialog
{
	protected final JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
	private final JButton okButton = new JButton( "OK" );
	private final JButton cancelButton = new JButton( "Cancel" );
	private final String description;
	private final String iconPath;
	private boolean initialized;

	/**
	 * @param okAndCancel true shows OK and Cancel, false only OK
	 */
	public SimpleDialog( String title, String description, String iconPath, boolean okAndCancel )
	{
		super( UISupport.getMainFrame(), title, true );
		this.description = description;
		this.iconPath = iconPath;
		okButton.addActionListener( e -> {
			if( handleOk() )
				setVisible( false );
		} );
		cancelButton.addActionListener( e -> {
			if( handleCancel() )
				setVisible( false );
		} );
		buttons.add( okButton );
		if( okAndCancel )
			buttons.add( cancelButton );
	}

	protected abstract Component buildContent();

	protected abstract boolean handleOk();

	protected boolean handleCancel()
	{
		return true;
	}

	/**
	 * Called once the buttons are laid out, so subclasses can change them.
	 */
	protected void modifyButtons()
	{
	}

	public void setOkButtonLabel( String label )
	{
		okButton.setText( label );
	}

	public void setCancelButtonLabel( String label )
	{
		cancelButton.setText( label );
	}

	public void setOkButtonEnabled( boolean enabled )
	{
		okButton.setEnabled( enabled );
	}

	protected void init()
	{
		JLabel header = new JLabel( description );
		if( iconPath != null )
			header.setIcon( UISupport.createImageIcon( iconPath ) );
		header.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8 ) );
		getContentPane().add( header, BorderLayout.NORTH );
		Component content = buildContent();
		if( content != null )
			getContentPane().add( content, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		modifyButtons();
		getRootPane().setDefaultButton( okButton );
		pack();
		setLocationRelativeTo( getOwner() );
		initialized = true;
	}

	public void setVisible( boolean visible )
	{
		if( visible && !initialized )
			init();
		super.setVisible( visible );
	}
}

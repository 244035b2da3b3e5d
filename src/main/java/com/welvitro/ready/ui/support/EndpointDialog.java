/*
 * Modal prompt for a request that has no endpoint. The batch constructor adds an "apply to all"
 * check box only when more than one such request remains, and both public constructors pass to the
 * private one that lays out the label, the field, the optional box and OK/Cancel. OK stores the
 * trimmed text and closes; Cancel or closing the window leaves endpoint null, which callers read
 * through getEndpoint once the dialog has closed.
 */
package com.welvitro.ready.ui.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Request;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the endpoint of a request that has none.
 */
public class EndpointDialog extends JDialog
{
	private final JTextField endpointField = new JTextField( 40 );
	private final JCheckBox applyToAllCheckBox;
	private String endpoint;

	/**
	 * For one of several requests of the item without an endpoint; remaining counts this one too.
	 */
	public EndpointDialog( ModelItem modelItem, Request request, int remaining )
	{
		// With remaining at 3, for example, the box reads "Use for all 3 requests of" followed by
		// the item's name and "without an endpoint"; with 1 or 0 there is no check box.
		this( request, remaining > 1 ? new JCheckBox( "Use for all " + remaining + " requests of " + modelItem.getName()
				+ " without an endpoint" ) : null );
	}

	public EndpointDialog( Request request )
	{
		this( request, null );
	}

	private EndpointDialog( Request request, JCheckBox applyToAllCheckBox )
	{
		super( UISupport.getMainFrame(), "Missing Endpoint", true );
		this.applyToAllCheckBox = applyToAllCheckBox;
		JPanel content = new JPanel( new BorderLayout( 0, 6 ) );
		content.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		content.add( new JLabel( "Request [" + request.getName() + "] has no endpoint. Enter one:" ), BorderLayout.NORTH );
		JPanel fields = new JPanel( new BorderLayout( 0, 4 ) );
		fields.add( endpointField, BorderLayout.NORTH );
		if( applyToAllCheckBox != null )
			fields.add( applyToAllCheckBox, BorderLayout.SOUTH );
		content.add( fields, BorderLayout.CENTER );

		JButton okButton = new JButton( "OK" );
		okButton.addActionListener( e -> {
			// Trimmed but not checked, so OK on an empty field yields an empty string rather than
			// null.
			endpoint = endpointField.getText().trim();
			dispose();
		} );
		JButton cancelButton = new JButton( "Cancel" );
		cancelButton.addActionListener( e -> dispose() );
		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		buttons.add( okButton );
		buttons.add( cancelButton );
		content.add( buttons, BorderLayout.SOUTH );
		setContentPane( content );
		// Pressing Enter in the text field triggers OK.
		getRootPane().setDefaultButton( okButton );
		pack();
	}

	/**
	 * The entered endpoint, null when the dialog was cancelled.
	 */
	public String getEndpoint()
	{
		return endpoint;
	}

	public boolean applyToAll()
	{
		// False whenever there is no check box, so a single-request dialog never applies to all.
		return applyToAllCheckBox != null && applyToAllCheckBox.isSelected();
	}
}

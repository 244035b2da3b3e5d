// Stand-in for the platform's class TextFormField: a form field holding a text or a password.
package com.eviware.x.impl.swing;

import com.eviware.soapui.support.DocumentListenerAdapter;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class TextFormField extends AbstractSwingXFormField<JTextField>
{
	private String lastValue = "";

	public TextFormField( String description, boolean password )
	{
		super( password ? new JPasswordField( 30 ) : new JTextField( 30 ), description );
		getComponent().getDocument().addDocumentListener( new DocumentListenerAdapter()
		{
			public void update( Document document )
			{
				String oldValue = lastValue;
				lastValue = getValue();
				fireValueChanged( lastValue, oldValue );
			}
		} );
	}

	public String getValue()
	{
		return getComponent().getText();
	}

	public void setValue( String value )
	{
		getComponent().setText( value );
	}
}

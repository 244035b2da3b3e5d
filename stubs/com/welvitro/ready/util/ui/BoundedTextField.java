// Stand-in for the platform's class BoundedTextField: a text field kept in step with one property of a model item.
package com.welvitro.ready.util.ui;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.DocumentListenerAdapter;

import java.beans.PropertyChangeListener;
import java.util.Objects;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Edits go to onDocumentUpdate; changes of the named property on the item are shown in the field.
 */
public abstract class BoundedTextField extends JTextField
{
	public BoundedTextField( String text, String propertyName, ModelItem modelItem )
	{
		super( text );
		getDocument().addDocumentListener( new DocumentListenerAdapter()
		{
			public void update( Document document )
			{
				onDocumentUpdate( document );
			}
		} );
		PropertyChangeListener listener = evt -> {
			if( propertyName.equals( evt.getPropertyName() ) )
			{
				String value = evt.getNewValue() == null ? "" : evt.getNewValue().toString();
				if( !Objects.equals( value, getText() ) )
					setText( value );
			}
		};
		modelItem.addPropertyChangeListener( listener );
	}

	public abstract void onDocumentUpdate( Document document );
}

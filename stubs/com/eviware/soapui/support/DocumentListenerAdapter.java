// Stand-in for the platform's class DocumentListenerAdapter: funnels every document change into update(Document).
package com.eviware.soapui.support;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public abstract class DocumentListenerAdapter implements DocumentListener
{
	public abstract void update( Document document );

	public void insertUpdate( DocumentEvent e )
	{
		update( e.getDocument() );
	}

	public void removeUpdate( DocumentEvent e )
	{
		update( e.getDocument() );
	}

	public void changedUpdate( DocumentEvent e )
	{
	}
}

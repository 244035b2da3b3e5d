// Stand-in for the platform's class HttpRequestContentView: the "HTTP Content" view, a text area editing the request body.
package com.eviware.soapui.impl.support.http;

import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.support.DocumentListenerAdapter;
import com.eviware.soapui.support.editor.EditorView;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionPopupListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;
import java.awt.BorderLayout;

public class HttpRequestContentView implements EditorView<AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument>
{
	public static final String VIEW_ID = "HTTP Content";
	private final AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor requestEditor;
	protected final HttpRequestInterface<?> httpRequest;
	protected JTextArea contentEditor;
	private JPanel panel;

	public HttpRequestContentView( AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor requestEditor,
			HttpRequestInterface<?> httpRequest )
	{
		this.requestEditor = requestEditor;
		this.httpRequest = httpRequest;
	}

	public String getViewId()
	{
		return VIEW_ID;
	}

	/**
	 * Built on first use.
	 */
	public JComponent getComponent()
	{
		if( panel == null )
			buildComponent();
		return panel;
	}

	protected void buildComponent()
	{
		panel = new JPanel( new BorderLayout() );
		String content = getDocument().getXml();
		contentEditor = new JTextArea( content == null ? "" : content );
		contentEditor.getDocument().addDocumentListener( new DocumentListenerAdapter()
		{
			public void update( Document document )
			{
				getDocument().setXml( contentEditor.getText() );
			}
		} );
		addPropertyExpansionPopup();
		panel.add( new JScrollPane( contentEditor ), BorderLayout.CENTER );
	}

	protected JPanel getPanel()
	{
		return panel;
	}

	protected void addPropertyExpansionPopup()
	{
		PropertyExpansionPopupListener.enable( contentEditor, httpRequest );
	}

	public AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument getDocument()
	{
		return requestEditor.getDocument();
	}

	public HttpRequestInterface<?> getRestRequest()
	{
		return httpRequest;
	}
}

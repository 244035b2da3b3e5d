// Stand-in for the platform's class FormEditorView: the "Form" view of a request, a field for each of the request's parameters.
package com.eviware.soapui.support.editor.views.xml.form2;

import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.support.DocumentListenerAdapter;
import com.eviware.soapui.support.editor.EditorView;
import com.eviware.soapui.support.editor.views.xml.form2.model.FormEditorModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;

public class FormEditorView implements EditorView<AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument>
{
	public static final String VIEW_ID = "Form";

	private final FormEditorModel editorModel;
	private final JPanel panel = new JPanel( new MigLayout( "wrap 2", "[][grow,fill]" ) );
	private AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument requestDocument;
	private boolean editing;

	public FormEditorView( FormEditorModel editorModel )
	{
		this.editorModel = editorModel;
		panel.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ),
				"defaultAction" );
		panel.getActionMap().put( "defaultAction", new AbstractAction()
		{
			public void actionPerformed( ActionEvent e )
			{
				if( editorModel.getDefaultAction() != null )
					editorModel.getDefaultAction().actionPerformed( e );
			}
		} );
	}

	public String getViewId()
	{
		return VIEW_ID;
	}

	public JComponent getComponent()
	{
		return panel;
	}

	public FormEditorModel getEditorModel()
	{
		return editorModel;
	}

	public void setRequestDocument( AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument requestDocument )
	{
		this.requestDocument = requestDocument;
		rebuild();
	}

	/**
	 * Lays the form out again, e.g. after the request's properties changed; not while a field of it
	 * writes its value.
	 */
	public void rebuild()
	{
		if( editing )
			return;
		panel.removeAll();
		if( requestDocument != null )
			for( RestParamProperty param : requestDocument.getRequest().getParams().getProperties() )
			{
				JTextField field = new JTextField( param.getValue() );
				field.getDocument().addDocumentListener( new DocumentListenerAdapter()
				{
					public void update( Document document )
					{
						editing = true;
						param.setValue( field.getText() );
						editing = false;
					}
				} );
				panel.add( new JLabel( param.getName() ) );
				panel.add( field );
			}
		panel.revalidate();
		panel.repaint();
	}
}

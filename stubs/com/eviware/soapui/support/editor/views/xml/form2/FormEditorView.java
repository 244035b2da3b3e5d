// Stand-in for the platform's class FormEditorView: the "Form" view of a request; the schema-driven form engine is not rebuilt, so the form stays empty.
package com.eviware.soapui.support.editor.views.xml.form2;

import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.support.editor.EditorView;
import com.eviware.soapui.support.editor.views.xml.form2.model.FormEditorModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class FormEditorView implements EditorView<AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument>
{
	public static final String VIEW_ID = "Form";

	private final FormEditorModel editorModel;
	private final JPanel panel = new JPanel( new MigLayout( "wrap 2", "[][grow,fill]" ) );
	private AbstractHttpXmlRequestDesktopPanel.HttpRequestDocument requestDocument;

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
	 * Lays the form out again, e.g. after the request's properties changed.
	 */
	public void rebuild()
	{
		panel.revalidate();
		panel.repaint();
	}
}

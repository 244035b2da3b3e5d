// Stand-in for the platform's class GroovyEditorComponent: a script editor bound to a script of its editor model, completing its variables on Ctrl+Space.
package com.eviware.soapui.support.components;

import com.eviware.soapui.impl.wsdl.panels.teststeps.support.GroovyEditorModel;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion.GroovyEditorCodeCompletion;
import com.eviware.soapui.support.DocumentListenerAdapter;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

public class GroovyEditorComponent extends JPanel
{
	private final GroovyEditorModel editorModel;
	private final RSyntaxTextArea editor = new RSyntaxTextArea( 10, 60 );
	private final DocumentListenerAdapter scriptUpdater = new DocumentListenerAdapter()
	{
		public void update( Document document )
		{
			editorModel.setScript( editor.getText() );
		}
	};

	public GroovyEditorComponent( GroovyEditorModel editorModel, String helpUrl )
	{
		super( new BorderLayout() );
		this.editorModel = editorModel;
		editor.setSyntaxEditingStyle( SyntaxConstants.SYNTAX_STYLE_GROOVY );
		String script = editorModel.getScript();
		editor.setText( script == null ? "" : script );
		editor.setCaretPosition( 0 );
		editor.getDocument().addDocumentListener( scriptUpdater );
		new GroovyEditorCodeCompletion( editor, editorModel, KeyStroke.getKeyStroke( KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK ) );
		add( new RTextScrollPane( editor ), BorderLayout.CENTER );

		Action runAction = editorModel.getRunAction();
		if( runAction != null || helpUrl != null )
		{
			JXToolBar toolbar = UISupport.createSmallToolbar();
			if( runAction != null )
				toolbar.add( UISupport.createToolbarButton( runAction ) );
			if( helpUrl != null )
			{
				toolbar.addGlue();
				toolbar.add( new JButton( new AbstractAction( "Help" )
				{
					public void actionPerformed( ActionEvent e )
					{
						UISupport.openHelpUrl( helpUrl );
					}
				} ) );
			}
			add( toolbar, BorderLayout.NORTH );
		}
	}

	public RSyntaxTextArea getEditor()
	{
		return editor;
	}

	/**
	 * Stops writing edits back to the model.
	 */
	public void release()
	{
		editor.getDocument().removeDocumentListener( scriptUpdater );
	}
}

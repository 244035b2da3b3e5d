// Stand-in for the platform's class FileFormComponent: a file path field with a Browse button.
package com.eviware.soapui.support.components;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringList;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileFormComponent extends JPanel
{
	private final JTextField textField = new JTextField( 30 );
	private ModelItem modelItem;

	public FileFormComponent( String tooltip, String[] extensions, String filterName )
	{
		super( new BorderLayout( 3, 0 ) );
		textField.setToolTipText( tooltip );
		add( textField, BorderLayout.CENTER );
		JButton browseButton = new JButton( "Browse..." );
		browseButton.addActionListener( e -> {
			File file = UISupport.getFileDialogs().openFile( this, tooltip,
					Map.of( filterName, new StringList( extensions ) ), getStartDirectory(), filterName );
			if( file != null )
				textField.setText( file.getAbsolutePath() );
		} );
		add( browseButton, BorderLayout.EAST );
	}

	/**
	 * The item whose project folder the file chooser starts in.
	 */
	public void setModelItem( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	public JTextField getTextField()
	{
		return textField;
	}

	private File getStartDirectory()
	{
		File current = new File( textField.getText() );
		if( current.getParentFile() != null && current.getParentFile().isDirectory() )
			return current.getParentFile();
		Project project = modelItem == null ? null : ModelSupport.getModelItemProject( modelItem );
		return project == null || project.getPath() == null ? null : new File( project.getPath() ).getParentFile();
	}
}

// Stand-in for the platform's class SwingFileDialogs: the default file dialogs, JFileChooser based; remembers the last folder used.
package com.eviware.x.impl.swing;

import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringList;
import com.eviware.x.dialogs.XFileDialogs;

import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SwingFileDialogs implements XFileDialogs
{
	private static File defaultDirectory;

	/**
	 * The folder of the last chosen file, null before any choice.
	 */
	public static File getDefaultDirectory()
	{
		return defaultDirectory;
	}

	public File open( Object action, String title, String extension, String fileType, String current )
	{
		JFileChooser chooser = createChooser( title );
		FileFilter filter = createFilter( fileType, extension );
		if( filter != null )
			chooser.setFileFilter( filter );
		if( current != null && !current.isEmpty() )
			chooser.setSelectedFile( new File( current ) );
		return choose( chooser );
	}

	public File openFile( Object action, String title, Map<String, StringList> filters, File defaultDirectory,
			String selectedFilter )
	{
		JFileChooser chooser = createChooser( title );
		if( defaultDirectory != null )
			chooser.setCurrentDirectory( defaultDirectory );
		if( filters != null )
		{
			for( Map.Entry<String, StringList> entry : filters.entrySet() )
			{
				FileFilter filter = createFilter( entry.getKey(), entry.getValue().toArray( new String[0] ) );
				if( filter == null )
					continue;
				chooser.addChoosableFileFilter( filter );
				if( entry.getKey().equals( selectedFilter ) )
					chooser.setFileFilter( filter );
			}
		}
		return choose( chooser );
	}

	public File openDirectory( Object action, String title, File defaultDirectory )
	{
		JFileChooser chooser = createChooser( title );
		chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		if( defaultDirectory != null )
			chooser.setCurrentDirectory( defaultDirectory );
		return choose( chooser );
	}

	private static JFileChooser createChooser( String title )
	{
		JFileChooser chooser = new JFileChooser( defaultDirectory );
		chooser.setDialogTitle( title );
		return chooser;
	}

	/**
	 * Extensions may be given as "xml", ".xml" or "*.xml"; no usable extension means no filter.
	 */
	private static FileFilter createFilter( String description, String... extensions )
	{
		StringList cleaned = new StringList();
		for( String extension : extensions )
		{
			String plain = extension == null ? "" : extension.replaceFirst( "^\\*?\\.", "" );
			if( !plain.isEmpty() )
				cleaned.add( plain );
		}
		return cleaned.isEmpty() ? null
				: new FileNameExtensionFilter( description == null ? cleaned.toString() : description,
						cleaned.toArray( new String[0] ) );
	}

	private static File choose( JFileChooser chooser )
	{
		if( chooser.showOpenDialog( UISupport.getMainFrame() ) != JFileChooser.APPROVE_OPTION )
			return null;
		File file = chooser.getSelectedFile();
		defaultDirectory = file.isDirectory() ? file : file.getParentFile();
		return file;
	}
}

// Stand-in for the platform's interface XFileDialogs: every file and folder chooser; UISupport.setFileDialogs replaces it.
package com.eviware.x.dialogs;

import com.eviware.soapui.support.types.StringList;

import java.io.File;
import java.util.Map;

public interface XFileDialogs
{
	/**
	 * @return the chosen file, null when cancelled
	 */
	File open( Object action, String title, String extension, String fileType, String current );

	/**
	 * @param filters description to extensions of each file filter
	 */
	File openFile( Object action, String title, Map<String, StringList> filters, File defaultDirectory,
			String selectedFilter );

	default File openFile( Object action, String title, Map<String, StringList> filters, String current,
			String selectedFilter )
	{
		return openFile( action, title, filters, current == null || current.isEmpty() ? null : new File( current ),
				selectedFilter );
	}

	File openDirectory( Object action, String title, File defaultDirectory );
}

// Stand-in for the platform's class PathUtils: resolves paths relative to a project.
package com.eviware.soapui.impl.wsdl.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ModelSupport;

import java.io.File;

public class PathUtils
{
	public static boolean isHttpPath( String path )
	{
		return path != null && ( path.toLowerCase().startsWith( "http://" ) || path.toLowerCase().startsWith( "https://" ) );
	}

	/**
	 * Makes a relative file path absolute against the folder of the item's project file.
	 */
	public static String expandPath( String path, ModelItem modelItem )
	{
		// Unlike soapUI, this stub expands no properties in the path first.
		if( path == null || isHttpPath( path ) || new File( path ).isAbsolute() )
			return path;
		Project project = ModelSupport.getModelItemProject( modelItem );
		if( project == null || project.getPath() == null )
			return path;
		File projectFile = new File( project.getPath() );
		return new File( projectFile.isDirectory() ? projectFile : projectFile.getAbsoluteFile().getParentFile(), path ).getPath();
	}
}

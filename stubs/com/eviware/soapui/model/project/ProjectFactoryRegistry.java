// Stand-in for the platform's class ProjectFactoryRegistry: the project factories by kind.
package com.eviware.soapui.model.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.ModelItemNamer;

import java.util.HashMap;
import java.util.Map;

public class ProjectFactoryRegistry
{
	private static final Map<String, ProjectFactory<?>> factories = new HashMap<String, ProjectFactory<?>>();

	static
	{
		// a new project joins the workspace: a new empty one without a path, the stored one with a path
		ProjectFactory<WsdlProject> wsdl = ( path, workspace ) -> path == null
				? workspace.createProject( ModelItemNamer.createName( "Project", workspace.getProjectList() ), null )
				: workspace.importProject( path );
		factories.put( "wsdl", wsdl );
	}

	public static ProjectFactory<?> getProjectFactory( String type )
	{
		return factories.get( type );
	}
}

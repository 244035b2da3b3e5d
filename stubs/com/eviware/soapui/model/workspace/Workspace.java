// Stand-in for the platform's interface Workspace: the open projects.
package com.eviware.soapui.model.workspace;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.SoapUIException;

import java.io.File;
import java.util.List;

public interface Workspace extends ModelItem
{
	String getPath();

	String getCid();

	List<? extends Project> getProjectList();

	int getProjectCount();

	Project getProjectAt( int index );

	Project getProjectByName( String name );

	int getIndexOfProject( Project project );

	WsdlProject createProject( String name, File file ) throws SoapUIException;

	WsdlProject importProject( String path ) throws SoapUIException;

	void removeProject( Project project );
}

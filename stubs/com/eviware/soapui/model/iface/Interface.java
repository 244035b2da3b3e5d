// Stand-in for the platform's interface Interface: a service definition of a project with its operations.
package com.eviware.soapui.model.iface;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;

import java.util.List;

public interface Interface extends ModelItem
{
	Project getProject();

	List<Operation> getOperationList();

	String[] getEndpoints();

	void addEndpoint( String endpoint );

	String getInterfaceType();
}

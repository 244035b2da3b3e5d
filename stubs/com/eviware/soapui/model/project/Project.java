// Stand-in for the platform's interface Project: a project with its interfaces, test suites and mock services.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.workspace.Workspace;

import java.io.IOException;
import java.util.List;

public interface Project extends TestModelItem
{
	String getPath();

	Workspace getWorkspace();

	boolean isOpen();

	boolean isDisabled();

	List<? extends Interface> getInterfaceList();

	List<? extends TestSuite> getTestSuiteList();

	SaveStatus save() throws IOException;

	void addProjectListener( ProjectListener listener );

	void removeProjectListener( ProjectListener listener );
}

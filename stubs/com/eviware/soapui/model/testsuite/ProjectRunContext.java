// Stand-in for the platform's interface ProjectRunContext: the context of a running project.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.project.Project;

public interface ProjectRunContext extends TestRunContext
{
	Project getProject();
}

// Stand-in for the platform's interface ProjectRunner: the runner of a whole project.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.project.Project;

public interface ProjectRunner extends TestRunner
{
	Project getProject();
}

// Stand-in for the platform's interface ProjectRunListener: told as a project runs.
package com.eviware.soapui.model.testsuite;

public interface ProjectRunListener
{
	void beforeRun( ProjectRunner projectRunner, ProjectRunContext runContext );

	void beforeTestSuite( ProjectRunner projectRunner, ProjectRunContext runContext, TestSuite testSuite );

	void afterTestSuite( ProjectRunner projectRunner, ProjectRunContext runContext, TestSuiteRunner testRunner );

	void afterRun( ProjectRunner projectRunner, ProjectRunContext runContext );
}

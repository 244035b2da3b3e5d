// Stand-in for the platform's interface ProjectListener: told when a project's content changes.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.testsuite.TestSuite;

public interface ProjectListener
{
	void interfaceAdded( Interface iface );

	void interfaceRemoved( Interface iface );

	void testSuiteAdded( TestSuite testSuite );

	void testSuiteRemoved( TestSuite testSuite );

	void beforeSave( Project project );

	void environmentSwitched( Environment environment );
}

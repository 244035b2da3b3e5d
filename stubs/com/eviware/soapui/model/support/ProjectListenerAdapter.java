// Stand-in for the platform's class ProjectListenerAdapter: a ProjectListener that does nothing.
package com.eviware.soapui.model.support;

import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.project.ProjectListener;
import com.eviware.soapui.model.testsuite.TestSuite;

public class ProjectListenerAdapter implements ProjectListener
{
	public void interfaceAdded( Interface iface )
	{
	}

	public void interfaceRemoved( Interface iface )
	{
	}

	public void testSuiteAdded( TestSuite testSuite )
	{
	}

	public void testSuiteRemoved( TestSuite testSuite )
	{
	}

	public void beforeSave( Project project )
	{
	}

	public void environmentSwitched( Environment environment )
	{
	}
}

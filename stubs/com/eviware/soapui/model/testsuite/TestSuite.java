// Stand-in for the platform's interface TestSuite: a named group of test cases.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;

import java.util.List;

public interface TestSuite extends TestModelItem
{
	Project getProject();

	List<? extends TestCase> getTestCaseList();

	boolean isDisabled();
}

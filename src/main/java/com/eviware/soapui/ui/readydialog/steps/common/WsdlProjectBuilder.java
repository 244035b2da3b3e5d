package com.eviware.soapui.ui.readydialog.steps.common;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.RestServiceBuilder;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.registry.RestRequestStepFactory;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SoapUIException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a project in the workspace and fills it with REST services and test cases for requests.
 */
public class WsdlProjectBuilder
{
	private static final String PROJECT_NAME = "REST Project";

	private final WorkspaceImpl workspace;

	public WsdlProjectBuilder(WorkspaceImpl workspace)
	{
		this.workspace = workspace;
	}

	/**
	 * A new empty project, named "REST Project n" with the first n not used in the workspace.
	 */
	public WsdlProject createProjectFromURI() throws SoapUIException
	{
		return workspace.createProject(ModelItemNamer.createName(PROJECT_NAME, workspace.getProjectList()), null);
	}

	/**
	 * Builds a REST request for each URI with the method at the same index, then the test cases
	 * for them.
	 */
	public List<WsdlTestCase> createTestCasesFromUri(boolean singleTestCase, WsdlProject project, List<String> uris,
			List<RestRequestInterface.HttpMethod> methods) throws MalformedURLException
	{
		// methods must have at least as many entries as uris. Entry i is used for URI i and any
		// extra entries are ignored.
		RestServiceBuilder serviceBuilder = new RestServiceBuilder();
		List<RestRequest> requests = new ArrayList<>();
		for (int i = 0; i < uris.size(); i++)
		{
			// Each URI adds a REST service and request to the project. A URI that cannot be parsed
			// ends the loop with MalformedURLException.
			requests.add(serviceBuilder.createRestService(project, uris.get(i), methods.get(i)));
		}
		return createTestCases(singleTestCase, project, requests);
	}

	/**
	 * Adds a test suite named after the service of the first request with a test step for each
	 * request: all in one test case, or one test case per request.
	 */
	public List<WsdlTestCase> createTestCases(boolean singleTestCase, WsdlProject project, List<RestRequest> requests)
	{
		List<WsdlTestCase> testCases = new ArrayList<>();
		// With no requests, no test suite is added. Callers treat an empty result as nothing to
		// test.
		if (requests.isEmpty())
		{
			return testCases;
		}
		// The suite takes its name from the first request's service only, e.g. service "Orders"
		// gives "Orders TestSuite".
		String baseName = requests.get(0).getResource().getInterface().getName();
		WsdlTestSuite testSuite = project.addNewTestSuite(baseName + " TestSuite");
		WsdlTestCase testCase = null;
		for (RestRequest request : requests)
		{
			// In single mode one test case is made, on the first request. Otherwise each request
			// gets its own, e.g. method "Get" on resource "Items" gives "Get Items TestCase".
			if (testCase == null || !singleTestCase)
			{
				testCase = testSuite.addNewTestCase(singleTestCase ? baseName + " TestCase"
						: request.getRestMethod().getName() + " " + request.getResource().getName() + " TestCase");
				testCases.add(testCase);
			}
			// The step name is made against the steps already in this test case.
			testCase.addTestStep(RestRequestStepFactory.createConfig(request,
					ModelItemNamer.createName("Request", testCase.getTestStepList())));
		}
		return testCases;
	}
}

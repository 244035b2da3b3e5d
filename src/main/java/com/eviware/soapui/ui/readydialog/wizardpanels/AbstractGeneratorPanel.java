/*
 * Ends the generating wizards: proceed reads the project from the wizard data or creates one, asks
 * the subclass for the test cases, adds the chosen assertions and opens the follow-up dialog.
 * Subclasses supply only createTestCases, and most use getRequests to turn imported or chosen APIs
 * into requests. Shared state flows through the wizard's data map, filled by earlier steps under
 * keys such as PROJECT and ASSERTIONS.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.MultipleTestCaseRunOrDataSourceDialog;
import com.eviware.soapui.ui.readydialog.SingleTestCaseRunOrDataSourceDialog;
import com.eviware.soapui.ui.readydialog.steps.common.WsdlProjectBuilder;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.ui.BoxSelector;
import com.welvitro.ready.ui.BoxSelectorGroup;
import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.WizardStepPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Last wizard step: makes the test cases in the chosen project (a new one when none was chosen),
 * all requests in one test case or one test case per request, then offers to run them or add data.
 */
abstract class AbstractGeneratorPanel extends WizardStepPanel
{
	protected static final MessageSupport messages = MessageSupport.getMessages(AbstractGeneratorPanel.class);

	private final LicenseManagerService licenseManagerService;
	/**
	 * Assigned in build and read in proceed, which needs build to have run first.
	 */
	private BoxSelector<String> singleTestCaseSelector;

	AbstractGeneratorPanel(LicenseManagerService licenseManagerService)
	{
		this.licenseManagerService = licenseManagerService;
		doBuild();
	}

	@Override
	protected Component build()
	{
		JPanel panel = new JPanel(new MigLayout("wrap", "8[center, grow]8", "8[]16[]"));
		panel.add(new JLabel(messages.get("GeneratorPanel.Description")));
		singleTestCaseSelector = new BoxSelector<>(messages.get("GeneratorPanel.Single.Label"),
				messages.get("GeneratorPanel.Single.Description"));
		BoxSelector<String> multipleTestCaseSelector = new BoxSelector<>(messages.get("GeneratorPanel.Multiple.Label"),
				messages.get("GeneratorPanel.Multiple.Description"));
		// Starts with one test case for all requests as the default choice.
		singleTestCaseSelector.setSelected(true);
		panel.add(new BoxSelectorGroup<>(Arrays.asList(singleTestCaseSelector, multipleTestCaseSelector)));
		return panel;
	}

	@Override
	public String getStepName()
	{
		return messages.get("GeneratorPanel.StepName");
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean proceed()
	{
		boolean single = singleTestCaseSelector.isSelected();
		WsdlProject newProject = null;
		try
		{
			WsdlProjectBuilder builder = new WsdlProjectBuilder((WorkspaceImpl) ApplicationEnvironment.getWorkspace());
			WsdlProject project = (WsdlProject) getWizardDialog().getData().get(WizardDialog.PROJECT);
			// A project is created only when no earlier step chose one, and only that new project
			// is a candidate for removal on failure.
			newProject = project == null ? builder.createProjectFromURI() : null;
			List<WsdlTestCase> testCases = createTestCases(builder, single, project != null ? project : newProject);
			// An import or URI list that yields no requests gives an empty list; the wizard stays
			// on this step.
			if (testCases.isEmpty())
			{
				UISupport.showErrorMessage(messages.get("GeneratorPanel.NoRequests"));
				return false;
			}
			addAssertions(testCases, (List<String>) getWizardDialog().getData().get(WizardDialog.ASSERTIONS));
			// WsdlProjectBuilder puts every test case in one suite, so the first case's suite
			// holds them all.
			WsdlTestSuite testSuite = testCases.get(0).getTestSuite();
			UISupport.select(testSuite);
			// The choice between the single and multiple test case dialogs follows the same flag
			// used to build the cases.
			UISupport.invokeLater(() -> UISupport.showDialog(single
					? new SingleTestCaseRunOrDataSourceDialog(testSuite, licenseManagerService, true)
					: new MultipleTestCaseRunOrDataSourceDialog(testSuite, licenseManagerService)));
			return true;
		}
		catch (Exception e)
		{
			// Undoes only a project this call created; a project chosen earlier is left in the
			// workspace.
			if (newProject != null)
			{
				ApplicationEnvironment.getWorkspace().removeProject(newProject);
			}
			UISupport.showErrorMessage(e);
			return false;
		}
	}

	/**
	 * Adds the checks chosen in the wizard, if any, to each request step of the test cases.
	 */
	private static void addAssertions(List<WsdlTestCase> testCases, List<String> assertions)
	{
		for (WsdlTestCase testCase : testCases)
		{
			for (WsdlTestStep step : testCase.getTestStepList())
			{
				// No assertions in the wizard data means none are added.
				for (String assertion : assertions != null ? assertions : new ArrayList<String>())
				{
					((RestTestRequestStep) step).getTestRequest().addAssertion(assertion);
				}
			}
		}
	}

	/**
	 * Returns the test cases made in the given project; any exception it throws is caught by
	 * proceed and shown to the user.
	 */
	protected abstract List<WsdlTestCase> createTestCases(WsdlProjectBuilder builder, boolean singleTestCase,
			WsdlProject project) throws Exception;

	/**
	 * One request for each method of the REST services: its first request, or a new one.
	 */
	protected static List<RestRequest> getRequests(Collection<? extends Interface> interfaces)
	{
		List<RestRequest> requests = new ArrayList<>();
		// Interfaces that are not REST services are skipped, so a SOAP-only import yields no
		// requests.
		for (Interface iface : interfaces)
		{
			if (iface instanceof AbstractRestService)
			{
				for (RestResource resource : ((AbstractRestService) iface).getAllResources())
				{
					for (RestMethod method : resource.getRestMethodList())
					{
						// Reuses a method's first request, or adds one named "Request 1" if it has
						// none; two resources with two methods each give four requests.
						requests.add(method.getRequestList().isEmpty() ? method.addNewRequest("Request 1")
								: method.getRequestList().get(0));
					}
				}
			}
		}
		return requests;
	}
}

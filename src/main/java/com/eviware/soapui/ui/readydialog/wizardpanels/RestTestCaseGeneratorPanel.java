/*
 * Builds test cases from the URIs and methods that URISetupPanel stored in the wizard data,
 * through WsdlProjectBuilder.createTestCasesFromUri.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.ui.readydialog.steps.common.WsdlProjectBuilder;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.ui.WizardDialog;

import java.net.MalformedURLException;
import java.util.List;

/**
 * Makes the test cases for the URIs and methods collected earlier in the wizard.
 */
public class RestTestCaseGeneratorPanel extends AbstractGeneratorPanel
{
	public RestTestCaseGeneratorPanel(LicenseManagerService licenseManagerService)
	{
		super(licenseManagerService);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<WsdlTestCase> createTestCases(WsdlProjectBuilder builder, boolean singleTestCase, WsdlProject project)
			throws MalformedURLException
	{
		// Pairs URLS and METHODS by index; URISetupStep makes both lists the same length.
		return builder.createTestCasesFromUri(singleTestCase, project,
				(List<String>) getWizardDialog().getData().get(WizardDialog.URLS),
				(List<RestRequestInterface.HttpMethod>) getWizardDialog().getData().get(WizardDialog.METHODS));
	}
}

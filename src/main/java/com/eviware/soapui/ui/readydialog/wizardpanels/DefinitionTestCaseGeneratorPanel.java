/*
 * Creates test cases from an API definition whose address an earlier step put in the wizard data.
 * The factories registered for silent import are tried in registry order, and the first importer
 * that accepts the URL imports the API into the project. The imported interfaces go through
 * getRequests and then WsdlProjectBuilder.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.impl.actions.SilentApiImporter;
import com.eviware.soapui.impl.actions.SilentApiImporterFactory;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.ui.readydialog.steps.common.WsdlProjectBuilder;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.ui.WizardDialog;

import java.net.URL;
import java.util.List;

/**
 * Imports the definition chosen earlier in the wizard with the first registered silent importer
 * that accepts it, then makes the test cases for the methods of the imported APIs.
 */
public class DefinitionTestCaseGeneratorPanel extends AbstractGeneratorPanel
{
	public DefinitionTestCaseGeneratorPanel(LicenseManagerService licenseManagerService)
	{
		super(licenseManagerService);
	}

	@Override
	protected List<WsdlTestCase> createTestCases(WsdlProjectBuilder builder, boolean singleTestCase, WsdlProject project)
			throws Exception
	{
		// A malformed address throws MalformedURLException here, which proceed catches and
		// reports.
		URL url = new URL((String) getWizardDialog().getData().get(WizardDialog.DEFINITION_URL));
		for (SilentApiImporterFactory factory : ApplicationEnvironment.getSoapUICore().getFactoryRegistry()
				.getFactories(SilentApiImporterFactory.class))
		{
			SilentApiImporter importer = factory.createSilentImporter();
			if (importer.acceptsURL(url))
			{
				// Only the first accepting importer runs; later factories are not asked.
				return builder.createTestCases(singleTestCase, project, getRequests(importer.importApi(url, project)));
			}
		}
		// Reached when no importer accepts the URL; the formatted message includes the address.
		throw new IllegalArgumentException(String.format(messages.get("GeneratorPanel.UnsupportedDefinition"), url));
	}
}

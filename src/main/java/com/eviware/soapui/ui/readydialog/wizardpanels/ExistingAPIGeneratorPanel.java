/*
 * Builds test cases from the interfaces picked in ExistingAPIPanel, one request per REST method
 * found by getRequests.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.ui.readydialog.steps.common.WsdlProjectBuilder;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.ui.WizardDialog;

import java.util.List;

/**
 * Makes the test cases for the methods of the APIs chosen from an existing project.
 */
public class ExistingAPIGeneratorPanel extends AbstractGeneratorPanel
{
	public ExistingAPIGeneratorPanel(LicenseManagerService licenseManagerService)
	{
		super(licenseManagerService);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<WsdlTestCase> createTestCases(WsdlProjectBuilder builder, boolean singleTestCase, WsdlProject project)
	{
		// The INTERFACES list is the selection that ExistingAPIPanel stored, which holds at least
		// one interface.
		return builder.createTestCases(singleTestCase, project,
				getRequests((List<Interface>) getWizardDialog().getData().get(WizardDialog.INTERFACES)));
	}
}

/*
 * Wraps a URISetupStep as a wizard page and, on proceed, copies its URIs and methods into the
 * wizard data under URLS and METHODS.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.steps.URISetupStep;
import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.WizardStepPanel;

import java.awt.Component;

/**
 * Wizard step asking for the URIs and method of the requests to test.
 */
public class URISetupPanel extends WizardStepPanel
{
	private URISetupStep uriSetup;

	public URISetupPanel()
	{
		doBuild();
	}

	@Override
	protected Component build()
	{
		// The step is never given a parent dialog here, so its text listener changes no button and
		// proceed does the checking.
		uriSetup = new URISetupStep();
		return uriSetup;
	}

	@Override
	public String getStepName()
	{
		return AbstractGeneratorPanel.messages.get("URISetupPanel.StepName");
	}

	@Override
	public boolean proceed()
	{
		// At least one non-blank line is required.
		if (!uriSetup.isProceed())
		{
			UISupport.showErrorMessage(AbstractGeneratorPanel.messages.get("URISetupPanel.Empty"));
			return false;
		}
		getWizardDialog().getData().put(WizardDialog.URLS, uriSetup.getURIs());
		getWizardDialog().getData().put(WizardDialog.METHODS, uriSetup.getMethods());
		return true;
	}
}

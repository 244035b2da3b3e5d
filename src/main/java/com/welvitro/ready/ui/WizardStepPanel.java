package com.welvitro.ready.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * One step of a {@link WizardDialog}. Steps share what they collect through the dialog's data.
 */
public abstract class WizardStepPanel extends JPanel
{
	private WizardDialog wizardDialog;

	protected WizardStepPanel()
	{
		super(new BorderLayout());
	}

	/**
	 * Puts the component made by {@link #build()} into this panel.
	 */
	protected void doBuild()
	{
		// Clears the panel first, so doBuild can be called again to rebuild the content.
		removeAll();
		add(build(), BorderLayout.CENTER);
		revalidate();
	}

	protected abstract Component build();

	public abstract String getStepName();

	/**
	 * Called when the user leaves the step forwards; true lets the wizard go on.
	 */
	public abstract boolean proceed();

	public WizardDialog getWizardDialog()
	{
		return wizardDialog;
	}

	/**
	 * Package-private: WizardDialog sets this when it adds the step. Before that, getWizardDialog
	 * returns null.
	 */
	void setWizardDialog(WizardDialog wizardDialog)
	{
		this.wizardDialog = wizardDialog;
	}
}

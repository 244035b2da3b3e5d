package com.eviware.soapui.ui.readydialog;

import javax.swing.JPanel;

/**
 * One step of a {@link StepByStepDialog}.
 */
public abstract class SimpleDialogStep extends JPanel
{
	/**
	 * Null until a StepByStepDialog takes this step in its constructor.
	 */
	private StepByStepDialog parentDialog;

	public StepByStepDialog getParentDialog()
	{
		return parentDialog;
	}

	/**
	 * Package-private, so only the dialog in this package attaches steps.
	 */
	void setParentDialog(StepByStepDialog parentDialog)
	{
		this.parentDialog = parentDialog;
	}

	/**
	 * Whether the step has what it needs for the user to go on.
	 */
	public abstract boolean isProceed();

	/**
	 * Does the work of the step when the user goes on; false keeps the user on the step.
	 */
	public abstract boolean actionAfterStep();
}

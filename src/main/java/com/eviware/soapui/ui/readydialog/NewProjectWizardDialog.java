package com.eviware.soapui.ui.readydialog;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;

import java.util.List;

import javax.swing.JDialog;

/**
 * A modal dialog that creates a project in the workspace through its steps.
 */
public class NewProjectWizardDialog extends JDialog
{
	private final Workspace workspace;
	private boolean okResult;

	public NewProjectWizardDialog(Workspace workspace, String title, List<SimpleDialogStep> steps)
	{
		// Modal, so showing the dialog blocks the caller until it is disposed or hidden.
		super(UISupport.getMainFrame(), title, true);
		this.workspace = workspace;
		setContentPane(new StepByStepDialog(this, steps));
		DialogSupport.addEscapeAction(this);
		// Packs before positioning so the final size is known when it is centered on the owner.
		pack();
		setLocationRelativeTo(getOwner());
	}

	public Workspace getWorkspace()
	{
		return workspace;
	}

	/**
	 * True once the last step has finished.
	 */
	public boolean isOkResult()
	{
		return okResult;
	}

	public void closeWithOkResult()
	{
		// Set before dispose, because the blocked caller resumes on dispose and then reads this
		// flag. Escape only hides the dialog, so it stays false.
		okResult = true;
		dispose();
	}
}

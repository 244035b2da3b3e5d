/*
 * Workspace action that opens a NewProjectDialog for the target workspace, passing the action's
 * param through unchanged.
 */
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.welvitro.ready.ui.project.NewProjectDialog;

@ActionConfiguration(targetType = Workspace.class)
public class NewProjectWizardAction extends AbstractSoapUIAction<WorkspaceImpl> {

	/**
	 * Supplies the localized title and description passed to the superclass constructor.
	 */
	private static final MessageSupport messages = MessageSupport.getMessages(NewProjectWizardAction.class);

	public static final String SOAPUI_ACTION_ID = "NewProjectWizardAction";

	public NewProjectWizardAction() {
		super(messages.get("NewProjectWizardAction.Form.Title"), messages.get("NewProjectWizardAction.Form.Description"));
	}

	@Override
	public void perform(WorkspaceImpl target, Object param) {
		// All project creation is left to the dialog; this action only shows it.
		UISupport.showDialog(new NewProjectDialog(target, param));
	}
}

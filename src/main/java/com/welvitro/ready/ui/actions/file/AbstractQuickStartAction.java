/*
 * Template action: actionPerformed sends analytics, then shows the subclass's modal quick-start
 * dialog centred on the main frame. Once that dialog yields a chosen option label, it shows the
 * wizard the subclass builds for that label.
 */
package com.welvitro.ready.ui.actions.file;

import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.QuickStartDialog;
import com.welvitro.ready.ui.WizardDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that first asks for one of its quick-start options and then runs the wizard for the
 * chosen option.
 */
public abstract class AbstractQuickStartAction extends AbstractAction
{
	protected AbstractQuickStartAction(String name, String iconPath)
	{
		super(name, UISupport.createImageIcon(iconPath));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		sendAnalytics();
		QuickStartDialog quickStartDialog = getQuickStartDialog();
		quickStartDialog.setLocationRelativeTo(UISupport.getMainFrame());
		UISupport.showDialog(quickStartDialog);
		String option = quickStartDialog.getSelectedOption();
		// Null means the dialog was closed without a choice, so no wizard is built.
		if (option != null)
		{
			UISupport.showDialog(getWizardDialog(option));
		}
	}

	protected abstract void sendAnalytics();

	protected abstract QuickStartDialog getQuickStartDialog();

	public abstract WizardDialog getWizardDialog(String option);
}

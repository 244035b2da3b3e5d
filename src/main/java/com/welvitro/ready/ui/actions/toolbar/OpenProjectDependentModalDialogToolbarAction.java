/*
 * Base for toolbar actions that open a 700 by 500 modal dialog around a panel the subclass builds
 * for the current project. perform checks that a project exists and records the run when the class
 * carries the tracking annotation. It then builds the content and shows the dialog, titled with
 * the action's name.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiTrackedAction;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * A toolbar action that shows a panel for the selected project in a modal dialog. Subclasses
 * annotated with {@link ReadyApiTrackedAction} are tracked each time they run.
 */
public abstract class OpenProjectDependentModalDialogToolbarAction extends AbstractSoapUIAction<WsdlProjectPro>
{
	private static final MessageSupport messages = MessageSupport
			.getMessages(OpenProjectDependentModalDialogToolbarAction.class);

	protected OpenProjectDependentModalDialogToolbarAction(String name, String description)
	{
		super(name, description);
	}

	@Override
	public void perform(WsdlProjectPro project, Object param)
	{
		// Without a project only an info message is shown: nothing is tracked, and buildComponent
		// is never called with null.
		if (project == null)
		{
			UISupport.showInfoMessage(messages.get("OpenProjectDependentModalDialogToolbarAction.NoProject"));
			return;
		}
		// Reads the runtime class, so the annotation belongs on the concrete subclass; subclasses
		// without it are not tracked.
		ReadyApiTrackedAction tracked = getClass().getAnnotation(ReadyApiTrackedAction.class);
		if (tracked != null)
		{
			Analytics.trackAction(tracked.value());
		}
		JDialog dialog = new JDialog(UISupport.getMainFrame(), getName(), true);
		dialog.getContentPane().add(buildComponent(project));
		dialog.setSize(700, 500);
		dialog.setLocationRelativeTo(dialog.getOwner());
		UISupport.showDialog(dialog);
	}

	protected abstract Component buildComponent(WsdlProjectPro project);
}

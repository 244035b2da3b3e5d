package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the event handlers of the project; event handlers are not part of this build, so the panel
 * only names the project.
 */
public class EventsAction extends OpenProjectDependentModalDialogToolbarAction
{
	public EventsAction()
	{
		super("Events", "Configure project events");
	}

	@Override
	protected Component buildComponent(WsdlProjectPro project)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel("Events of project " + project.getName()), BorderLayout.NORTH);
		return panel;
	}
}

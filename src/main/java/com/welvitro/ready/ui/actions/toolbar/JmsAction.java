/*
 * Toolbar action labelled "JMS" that opens a project-dependent modal dialog holding a
 * JmsServerPanel bound to the project's JMS server container, tracked through the OPEN_JMS
 * annotation.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.analytics.ReadyApiTrackedAction;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.project.JmsServerPanel;

import java.awt.Component;

@ReadyApiTrackedAction(ReadyApiActions.OPEN_JMS)
public class JmsAction extends OpenProjectDependentModalDialogToolbarAction {
	public JmsAction() {
		super("JMS", "Configure JMS");
	}

	@Override
	protected Component buildComponent(WsdlProjectPro project) {
		return new JmsServerPanel(project, project.getJmsServerContainer());
	}
}

/*
 * Workspace-registered import action that keeps the inherited import flow unchanged and labels
 * regular, non-composite import tracking as "Regular".
 */
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionConfiguration;

@ActionConfiguration(targetType = Workspace.class)
public class ProImportWsdlProjectAction extends InternalProImportWsdlProjectAction {

	@Override
	public void perform(Workspace target, Object param) {
		super.perform(target, param);
	}

	@Override
	protected void trackAction(String projectSize) {
		trackAction(projectSize, "Regular");
	}

}

/*
 * Toolbar action whose dialog content is the database connection panel for the selected project's
 * connection container; the base class handles the missing-project message, the tracking and the
 * modal dialog.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.panels.DatabaseConnectionPanel;

import java.awt.Component;

/**
 * Shows the JDBC connections of the project.
 */
public class JdbcAction extends OpenProjectDependentModalDialogToolbarAction
{
	public JdbcAction()
	{
		super("JDBC", "Configure JDBC connections");
	}

	@Override
	protected Component buildComponent(WsdlProjectPro project)
	{
		return new DatabaseConnectionPanel(project, project.getDatabaseConnectionContainer());
	}
}

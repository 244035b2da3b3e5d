/*
 * Offers a "new project" entry followed by the open, enabled projects, and stores the choice under
 * PROJECT for the generator step.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.model.project.Project;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.WizardStepPanel;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard step choosing the open project to add the test to, or a new project.
 */
public class SelectProjectPanel extends WizardStepPanel
{
	private JComboBox<Object> projectComboBox;

	public SelectProjectPanel()
	{
		doBuild();
	}

	@Override
	protected Component build()
	{
		projectComboBox = new JComboBox<>();
		// The first entry is a plain message string, not a Project; proceed maps it to null.
		projectComboBox.addItem(AbstractGeneratorPanel.messages.get("SelectProjectPanel.NewProject"));
		for (Project project : ApplicationEnvironment.getWorkspace().getProjectList())
		{
			if (project.isOpen() && !project.isDisabled())
			{
				projectComboBox.addItem(project);
			}
		}
		JPanel panel = new JPanel(new MigLayout("wrap", "8[grow, fill]8", "8[]8[]"));
		panel.add(new JLabel(AbstractGeneratorPanel.messages.get("SelectProjectPanel.Description")));
		panel.add(projectComboBox);
		return panel;
	}

	@Override
	public String getStepName()
	{
		return AbstractGeneratorPanel.messages.get("SelectProjectPanel.StepName");
	}

	/**
	 * Leaves the chosen project in the wizard data; none means a new project.
	 */
	@Override
	public boolean proceed()
	{
		Object selected = projectComboBox.getSelectedItem();
		// Choosing the first entry stores null, so AbstractGeneratorPanel creates a new project;
		// choosing an open project stores it for reuse.
		getWizardDialog().getData().put(WizardDialog.PROJECT, selected instanceof Project ? selected : null);
		return true;
	}
}

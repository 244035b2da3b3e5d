/*
 * Lets the user pick a project from the workspace and the APIs in it to generate tests for.
 * Choosing a project refills the list with that project's interfaces, all selected. On proceed the
 * project and selection go into the wizard data under PROJECT and INTERFACES for the generator
 * step.
 */
package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.WizardStepPanel;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard step choosing an open project and the APIs of it to test.
 */
public class ExistingAPIPanel extends WizardStepPanel
{
	private JComboBox<WsdlProject> projectComboBox;
	private JList<Interface> interfaceList;

	public ExistingAPIPanel()
	{
		doBuild();
	}

	@Override
	protected Component build()
	{
		projectComboBox = new JComboBox<>();
		interfaceList = new JList<>();
		// Registered before the items are added, so the combo box's selection of the first added
		// project fills the list at once.
		projectComboBox.addActionListener(e -> showInterfaces());
		for (Project project : ApplicationEnvironment.getWorkspace().getProjectList())
		{
			// Only enabled WsdlProjects with at least one interface are offered.
			if (project instanceof WsdlProject && !project.isDisabled() && !project.getInterfaceList().isEmpty())
			{
				projectComboBox.addItem((WsdlProject) project);
			}
		}
		JPanel panel = new JPanel(new MigLayout("wrap", "8[grow, fill]8", "8[]8[]8[grow, fill]8"));
		panel.add(new JLabel(AbstractGeneratorPanel.messages.get("ExistingAPIPanel.Description")));
		panel.add(projectComboBox);
		panel.add(new JScrollPane(interfaceList));
		return panel;
	}

	private void showInterfaces()
	{
		WsdlProject project = (WsdlProject) projectComboBox.getSelectedItem();
		// No selected project shows an empty list.
		interfaceList.setListData(project == null ? new Interface[0] : project.getInterfaceList().toArray(new Interface[0]));
		// Selects the whole range, so every interface is tested unless the user deselects some.
		interfaceList.setSelectionInterval(0, interfaceList.getModel().getSize() - 1);
	}

	@Override
	public String getStepName()
	{
		return AbstractGeneratorPanel.messages.get("ExistingAPIPanel.StepName");
	}

	@Override
	public boolean proceed()
	{
		// Refuses to go on with no interface selected and keeps the user on this step.
		if (interfaceList.getSelectedValuesList().isEmpty())
		{
			UISupport.showErrorMessage(AbstractGeneratorPanel.messages.get("ExistingAPIPanel.Empty"));
			return false;
		}
		getWizardDialog().getData().put(WizardDialog.PROJECT, projectComboBox.getSelectedItem());
		getWizardDialog().getData().put(WizardDialog.INTERFACES, interfaceList.getSelectedValuesList());
		return true;
	}
}

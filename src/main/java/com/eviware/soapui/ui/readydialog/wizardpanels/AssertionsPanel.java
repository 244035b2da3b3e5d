package com.eviware.soapui.ui.readydialog.wizardpanels;

import com.welvitro.ready.ui.WizardDialog;
import com.welvitro.ready.ui.WizardStepPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard step choosing the checks to add to each generated request; the choice is left in the
 * wizard data under the names of the checks.
 */
public class AssertionsPanel extends WizardStepPanel
{
	/**
	 * Checkbox labels double as the names stored in the wizard data and passed to addAssertion.
	 */
	public static final String VALID_STATUS_CODES = "Valid HTTP Status Codes";
	public static final String RESPONSE_SLA = "Response SLA";

	private final String option;
	private final List<JCheckBox> checkBoxes = new ArrayList<>();

	/**
	 * @param option the quick-start option the wizard was started for, shown with the step
	 */
	public AssertionsPanel(String option)
	{
		this.option = option;
		doBuild();
	}

	@Override
	protected Component build()
	{
		JPanel panel = new JPanel(new MigLayout("wrap", "8[grow, fill]8"));
		// The option is put into the description through the message's format.
		panel.add(new JLabel(String.format(AbstractGeneratorPanel.messages.get("AssertionsPanel.Description"), option)));
		// Clears boxes from any earlier build so proceed reads only the boxes on screen.
		checkBoxes.clear();
		for (String assertion : new String[] {VALID_STATUS_CODES, RESPONSE_SLA})
		{
			// Only the status code check starts selected.
			JCheckBox checkBox = new JCheckBox(assertion, VALID_STATUS_CODES.equals(assertion));
			checkBoxes.add(checkBox);
			panel.add(checkBox);
		}
		return panel;
	}

	@Override
	public String getStepName()
	{
		return AbstractGeneratorPanel.messages.get("AssertionsPanel.StepName");
	}

	@Override
	public boolean proceed()
	{
		List<String> assertions = new ArrayList<>();
		for (JCheckBox checkBox : checkBoxes)
		{
			if (checkBox.isSelected())
			{
				assertions.add(checkBox.getText());
			}
		}
		// An empty list is stored when nothing is checked. Going on is always allowed.
		getWizardDialog().getData().put(WizardDialog.ASSERTIONS, assertions);
		return true;
	}
}

package com.eviware.soapui.ui.readydialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows the steps of a wizard one at a time with a Next button; after the last step the parent
 * dialog closes.
 */
public class StepByStepDialog extends JPanel
{
	private final NewProjectWizardDialog parentDialog;
	private final List<SimpleDialogStep> steps;
	private final CardLayout cardLayout = new CardLayout();
	/**
	 * Each step is a card named by its index as a string, e.g. the third step is "2".
	 */
	private final JPanel stepsPanel = new JPanel(cardLayout);
	private final JButton nextButton = new JButton("Next");
	private int current;

	public StepByStepDialog(NewProjectWizardDialog parentDialog, List<SimpleDialogStep> steps)
	{
		super(new BorderLayout());
		this.parentDialog = parentDialog;
		this.steps = steps;
		for (int i = 0; i < steps.size(); i++)
		{
			steps.get(i).setParentDialog(this);
			stepsPanel.add(steps.get(i), String.valueOf(i));
		}
		nextButton.addActionListener(e -> next());
		// The push keeps the button at the right edge with an 8 px gap after it.
		JPanel buttons = new JPanel(new MigLayout("", "push[]8"));
		buttons.add(nextButton);
		add(stepsPanel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		showStep(0);
	}

	public NewProjectWizardDialog getParentDialog()
	{
		return parentDialog;
	}

	public SimpleDialogStep getStepAtIndex(int index)
	{
		return steps.get(index);
	}

	public void setNextButtonEnabled(boolean enabled)
	{
		nextButton.setEnabled(enabled);
	}

	/**
	 * Runs the work of the current step and, when it succeeds, moves to the next step or closes
	 * the parent dialog after the last one.
	 */
	public void next()
	{
		// A failing step keeps the current card and the Next state as they are.
		if (!steps.get(current).actionAfterStep())
		{
			return;
		}
		// On the last step (index 2 of three), a success closes the parent with an OK result
		// instead of moving on.
		if (current == steps.size() - 1)
		{
			parentDialog.closeWithOkResult();
		}
		else
		{
			showStep(current + 1);
		}
	}

	private void showStep(int index)
	{
		current = index;
		cardLayout.show(stepsPanel, String.valueOf(index));
		// The button is disabled when there are no steps, and otherwise follows the new step's own
		// isProceed.
		nextButton.setEnabled(!steps.isEmpty() && steps.get(index).isProceed());
	}
}

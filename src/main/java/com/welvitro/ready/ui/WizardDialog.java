/*
 * Steps are stacked in a CardLayout keyed by their index as a string. showStep keeps current, the
 * step caption, the Back button and the Next/Finish caption in step with each other. Next asks the
 * current step's proceed before moving, and on the last step a successful proceed disposes the
 * dialog; Cancel disposes it without asking. Each step gets a back reference to this dialog in the
 * constructor so it can read and write the shared data map.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A modal dialog that leads through its steps with Back and Next; Next on the last step finishes.
 * The steps share their results through {@link #getData()}, which starts with the additional data
 * given to the dialog.
 */
public class WizardDialog extends JDialog
{
	/**
	 * Keys of the shared data map; ImportDefinitionPanel, for example, writes its URL under
	 * DEFINITION_URL.
	 */
	public static final String URLS = "URLs";
	public static final String METHODS = "Methods";
	public static final String PROJECT = "Project";
	public static final String DEFINITION_URL = "DefinitionURL";
	public static final String INTERFACES = "Interfaces";
	public static final String ASSERTIONS = "Assertions";

	private final List<WizardStepPanel> steps;
	private final Map<String, Object> data = new HashMap<>();
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel stepsPanel = new JPanel(cardLayout);
	private final JLabel stepLabel = new JLabel();
	private final JButton backButton = new JButton("Back");
	private final JButton nextButton = new JButton("Next");
	/**
	 * Index of the visible step; only showStep changes it.
	 */
	private int current;

	public WizardDialog(String title, String subtitle, Dimension size, List<WizardStepPanel> steps, String helpLabel,
			String helpUrl, Map<String, Object> additionalData)
	{
		super(UISupport.getMainFrame(), title, true);
		this.steps = steps;
		if (additionalData != null)
		{
			// The entries are copied in, so later writes by the steps go to this dialog's own map
			// and not to the caller's map.
			data.putAll(additionalData);
		}

		JPanel header = new JPanel(new MigLayout("wrap", "8[grow, fill]8"));
		JLabel subtitleLabel = new JLabel(subtitle);
		subtitleLabel.setFont(GlobalStyles.titleFont());
		header.add(subtitleLabel);
		header.add(stepLabel);
		for (int i = 0; i < steps.size(); i++)
		{
			steps.get(i).setWizardDialog(this);
			stepsPanel.add(steps.get(i), String.valueOf(i));
		}

		JButton cancelButton = new JButton("Cancel");
		backButton.addActionListener(e -> back());
		nextButton.addActionListener(e -> next());
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new MigLayout("", "8[]push[][][]8"));
		buttons.add(UISupport.createLabelLink(helpUrl, helpLabel));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);

		getContentPane().add(header, BorderLayout.NORTH);
		getContentPane().add(stepsPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(size);
		setLocationRelativeTo(getOwner());
		// Must run after the cards are added. With no steps the caption stays empty and the button
		// reads Next, because index 0 does not equal size minus one, which is -1.
		showStep(0);
	}

	public Map<String, Object> getData()
	{
		return data;
	}

	/**
	 * Leaves the current step if it agrees; after the last step the dialog closes.
	 */
	public void next()
	{
		// With no steps Next does nothing; a false proceed leaves the user on the current step.
		if (steps.isEmpty() || !steps.get(current).proceed())
		{
			return;
		}
		// With three steps, for example, Finish on index 2 closes the dialog, while index 0 or 1
		// moves forward.
		if (current == steps.size() - 1)
		{
			dispose();
		}
		else
		{
			showStep(current + 1);
		}
	}

	public void back()
	{
		// Back never calls proceed, so moving backwards checks nothing.
		if (current > 0)
		{
			showStep(current - 1);
		}
	}

	private void showStep(int index)
	{
		current = index;
		cardLayout.show(stepsPanel, String.valueOf(index));
		if (!steps.isEmpty())
		{
			stepLabel.setText(String.format("Step %d of %d: %s", index + 1, steps.size(), steps.get(index).getStepName()));
		}
		backButton.setEnabled(index > 0);
		nextButton.setText(index == steps.size() - 1 ? "Finish" : "Next");
	}
}

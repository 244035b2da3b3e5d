package com.welvitro.ready.ui;

import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A modal dialog offering its options as boxes; choosing one closes the dialog and makes it the
 * selected option.
 */
public class QuickStartDialog extends JDialog
{
	/**
	 * Stays null until a box is chosen.
	 */
	private String selectedOption;

	public QuickStartDialog(String title, List<QuickStartOption> options, String helpLabel, String helpUrl,
			LicenseManagerService licenseManagerService, String description)
	{
		// Modal, so showing the dialog blocks until dispose is called.
		super(UISupport.getMainFrame(), title, true);
		JPanel panel = new JPanel(new MigLayout("wrap", "16[center, grow]16", "16[]16[]16[]16"));
		JLabel descriptionLabel = new JLabel(description);
		descriptionLabel.setFont(GlobalStyles.titleFont());
		panel.add(descriptionLabel);

		List<BoxSelector<String>> selectors = new ArrayList<>();
		for (QuickStartOption option : options)
		{
			// The option's label is the value returned, so two options with the same label cannot
			// be told apart.
			selectors.add(new BoxSelector<>(option.getLabel(), option.getDescription()));
		}
		BoxSelectorGroup<String> group = new BoxSelectorGroup<>(selectors);
		group.addSelectedValueChangeListener(e -> {
			selectedOption = (String) e.getNewValue();
			// Disposing ends the modal show, so the caller can then read getSelectedOption.
			dispose();
		});
		panel.add(group);
		panel.add(UISupport.createLabelLink(helpUrl, helpLabel));
		setContentPane(panel);
	}

	/**
	 * The label of the chosen option, or null when the dialog was closed without a choice.
	 */
	public String getSelectedOption()
	{
		return selectedOption;
	}
}

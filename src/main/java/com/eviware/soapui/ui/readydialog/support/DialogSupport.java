package com.eviware.soapui.ui.readydialog.support;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

/**
 * Small helpers shared by the dialogs of this package.
 */
public class DialogSupport
{
	/**
	 * Escape hides the dialog, whichever of its components has the focus.
	 */
	public static void addEscapeAction(JDialog dialog)
	{
		// Only hides the dialog and does not dispose it. A NewProjectWizardDialog closed this way
		// keeps its OK result false.
		dialog.getRootPane().registerKeyboardAction(e -> dialog.setVisible(false),
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	public static JLabel createDescriptionLabel(String description)
	{
		// The text is read as HTML, so long descriptions wrap and any markup in them is rendered.
		JLabel label = new JLabel("<html>" + description + "</html>");
		label.setFont(ReadyApiStyles.Fonts.DEFAULT);
		return label;
	}
}

/*
 * A wizard step with a text field and a Browse button that fills the field with a chosen file's
 * absolute path. proceed checks the field and stores the result under WizardDialog.DEFINITION_URL
 * in the dialog's shared data.
 */
package com.welvitro.ready.ui;

import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;

import java.awt.Component;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard step asking for the URL or file of an API definition; a file is passed on as its URL.
 */
public class ImportDefinitionPanel extends WizardStepPanel
{
	private static final MessageSupport messages = MessageSupport.getMessages(ImportDefinitionPanel.class);
	private JTextField urlField;

	public ImportDefinitionPanel()
	{
		// build assigns urlField, so proceed depends on this call having run first.
		doBuild();
	}

	@Override
	protected Component build()
	{
		JPanel panel = new JPanel(new MigLayout("wrap 2", "8[grow, fill][]8", "8[]8[]"));
		panel.add(new JLabel(messages.get("ImportDefinitionPanel.Description")), "span 2");
		urlField = new JTextField();
		JButton browseButton = new JButton(messages.get("ImportDefinitionPanel.Browse"));
		browseButton.addActionListener(e -> {
			File file = UISupport.getFileDialogs().openFile(this, messages.get("ImportDefinitionPanel.Browse.Title"),
					null, (File) null, null);
			if (file != null)
			{
				urlField.setText(file.getAbsolutePath());
			}
		});
		panel.add(urlField);
		panel.add(browseButton);
		return panel;
	}

	@Override
	public String getStepName()
	{
		return messages.get("ImportDefinitionPanel.StepName");
	}

	@Override
	public boolean proceed()
	{
		String url = urlField.getText().trim();
		// Blank or whitespace-only input shows an error, and the false return keeps the wizard on
		// this step.
		if (url.isEmpty())
		{
			UISupport.showErrorMessage(messages.get("ImportDefinitionPanel.Empty"));
			return false;
		}
		// If the trimmed text names an existing file it is stored as a file URI, for example
		// /tmp/api.yaml becomes file:/tmp/api.yaml; anything else, such as an http address, is
		// stored as typed.
		getWizardDialog().getData().put(WizardDialog.DEFINITION_URL,
				new File(url).exists() ? new File(url).toURI().toString() : url);
		return true;
	}
}

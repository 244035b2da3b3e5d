/*
 * Collects the URIs of the requests to create and one HTTP method for them, then reports whether
 * the user may go on. The document listener keeps a hosting StepByStepDialog's Next button in step
 * with the text, while getURIs and getMethods are read once the user moves on. The two lists
 * always have the same length, so index i of each describes one request.
 */
package com.eviware.soapui.ui.readydialog.steps;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.support.DocumentListenerAdapter;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.ui.readydialog.SimpleDialogStep;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

import net.miginfocom.swing.MigLayout;

/**
 * Asks for the URIs of the requests to create, one per line, and the HTTP method to use for them.
 */
public class URISetupStep extends SimpleDialogStep
{
	private static final MessageSupport messages = MessageSupport.getMessages(URISetupStep.class);
	private final JTextArea urisArea = new JTextArea(6, 60);
	private final JComboBox<RestRequestInterface.HttpMethod> methodsComboBox = new JComboBox<>(
			RestRequestInterface.HttpMethod.values());

	public URISetupStep()
	{
		setLayout(new MigLayout("wrap", "0[grow, fill]0"));
		add(DialogSupport.createDescriptionLabel(messages.get("URISetupStep.Description")));
		add(new JScrollPane(urisArea));
		add(DialogSupport.createDescriptionLabel(messages.get("URISetupStep.Method")));
		add(methodsComboBox);
		// Runs on each edit of the text. The parent dialog stays null when the step is embedded
		// elsewhere, as URISetupPanel does, so the null check lets the step work without a Next
		// button.
		urisArea.getDocument().addDocumentListener(new DocumentListenerAdapter()
		{
			@Override
			public void update(Document document)
			{
				if (getParentDialog() != null)
				{
					getParentDialog().setNextButtonEnabled(isProceed());
				}
			}
		});
	}

	public List<String> getURIs()
	{
		List<String> uris = new ArrayList<>();
		// Splits on any line break and drops blank lines, so "a\n\n  b " gives ["a", "b"].
		for (String line : urisArea.getText().split("\\R"))
		{
			if (!line.isBlank())
			{
				uris.add(line.trim());
			}
		}
		return uris;
	}

	/**
	 * The chosen method once for each URI.
	 */
	public List<RestRequestInterface.HttpMethod> getMethods()
	{
		// One copy of the selected method per URI; three URIs with GET selected give [GET, GET,
		// GET].
		return new ArrayList<>(Collections.nCopies(getURIs().size(),
				(RestRequestInterface.HttpMethod) methodsComboBox.getSelectedItem()));
	}

	@Override
	public boolean isProceed()
	{
		return !getURIs().isEmpty();
	}

	@Override
	public boolean actionAfterStep()
	{
		return isProceed();
	}
}

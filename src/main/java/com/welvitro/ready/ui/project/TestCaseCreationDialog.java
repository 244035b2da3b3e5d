package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.steps.common.WsdlProjectBuilder;
import com.welvitro.ready.core.module.ModuleType;

import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/**
 * Asks whether a test case should be made for the request of a new REST project, remembers the
 * answer (and, with "don't ask again" ticked, that it is not to be asked again) and makes the test
 * case when the answer is yes.
 */
public class TestCaseCreationDialog
{
	private static final MessageSupport messages = MessageSupport.getMessages(TestCaseCreationDialog.class);

	public static void show(WsdlProject project, RestRequest request, Settings settings)
	{
		JCheckBox dontAskAgain = new JCheckBox(messages.get("TestCaseCreationDialog.DontAskAgain"));
		JOptionPane question = new JOptionPane(new Object[] {messages.get("TestCaseCreationDialog.Question"),
				dontAskAgain}, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		// Modal, so the dialog blocks until it is answered or closed.
		UISupport.showDialog(question.createDialog(UISupport.getMainFrame(), messages.get("TestCaseCreationDialog.Title")));
		// getValue is an Integer only when a button was pressed. Closing the window gives null or
		// a non-Integer value, which counts as no.
		boolean create = Integer.valueOf(JOptionPane.YES_OPTION).equals(question.getValue());
		settings.setBoolean(UISettings.CREATE_TESTCASE_ON_REST_PROJECT_CREATION, create);
		// Both settings are written on every answer, including no.
		settings.setBoolean(UISettings.DONT_SHOW_TEST_CASE_CREATION_OPTION, dontAskAgain.isSelected());
		if (create)
		{
			List<WsdlTestCase> testCases = new WsdlProjectBuilder(project.getWorkspace()).createTestCases(true, project,
					Collections.singletonList(request));
			// A single request is passed in, so the first created test case is the one shown.
			UISupport.selectAndShow(testCases.get(0), ModuleType.SOAPUI_NG.getId());
		}
	}
}

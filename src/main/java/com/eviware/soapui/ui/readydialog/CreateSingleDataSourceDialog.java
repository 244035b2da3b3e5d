/*
 * Modal dialog over the main frame with a description and a single Add button. Pressing Add
 * inserts a DataSource step at index 0 of each target test case and then hides the dialog.
 * getTargetTestCases chooses the targets; here it returns at most the first test case, and
 * subclasses can override it to widen the choice.
 */
package com.eviware.soapui.ui.readydialog;

import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.readydialog.support.DialogSupport;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Offers to make the first test case of a suite data-driven by putting a DataSource step before
 * its other steps.
 */
public class CreateSingleDataSourceDialog extends JDialog
{
	protected static final MessageSupport messages = MessageSupport.getMessages(CreateSingleDataSourceDialog.class);
	private static final String DATA_SOURCE_TYPE = "datasource";

	private final WsdlTestSuite testSuite;

	public CreateSingleDataSourceDialog(WsdlTestSuite testSuite)
	{
		super(UISupport.getMainFrame(), messages.get("CreateDataSourceDialog.Title"), true);
		this.testSuite = testSuite;
		JPanel panel = new JPanel(new MigLayout("wrap", "16[grow, fill]16", "16[]16[]16"));
		panel.add(DialogSupport.createDescriptionLabel(messages.get("CreateDataSourceDialog.Description")));
		JButton addButton = new JButton(messages.get("CreateDataSourceDialog.Add"));
		addButton.addActionListener(e -> {
			addDataSources();
			// The dialog is hidden rather than disposed; because it is modal, the code that showed
			// it resumes once it is hidden.
			setVisible(false);
		});
		panel.add(addButton, "right");
		setContentPane(panel);
		DialogSupport.addEscapeAction(this);
		pack();
		setLocationRelativeTo(getOwner());
	}

	protected List<WsdlTestCase> getTargetTestCases(WsdlTestSuite testSuite)
	{
		// Math.min keeps the range valid for an empty suite: 0 test cases give subList(0, 0), an
		// empty list, while 3 test cases give only the first one.
		return testSuite.getTestCaseList().subList(0, Math.min(1, testSuite.getTestCaseCount()));
	}

	private void addDataSources()
	{
		for (WsdlTestCase testCase : getTargetTestCases(testSuite))
		{
			TestStepConfig config = TestStepConfig.Factory.newInstance();
			config.setType(DATA_SOURCE_TYPE);
			config.setName("DataSource");
			// Index 0 puts the new step ahead of all existing steps, and each test case gets its
			// own newly created config.
			testCase.insertTestStep(config, 0);
		}
	}
}

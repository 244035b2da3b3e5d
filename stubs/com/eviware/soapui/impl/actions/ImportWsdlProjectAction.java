// Stand-in for the platform's class ImportWsdlProjectAction: imports a project file into the workspace.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;

public class ImportWsdlProjectAction extends AbstractSoapUIAction<Workspace>
{
	protected static final MessageSupport messages = MessageSupport.getMessages(ImportWsdlProjectAction.class);

	public ImportWsdlProjectAction()
	{
		super(messages.get("ImportWsdlProjectAction.Title"), messages.get("ImportWsdlProjectAction.Description"));
	}

	/**
	 * Imports the file given as parameter, or the one the user picks.
	 */
	@Override
	public void perform(Workspace workspace, Object param)
	{
		File file = param != null ? new File(param.toString())
				: UISupport.getFileDialogs().openFile(this, messages.get("ImportWsdlProjectAction.prompt.title"), null,
						(File) null, null);
		if (file == null)
		{
			return;
		}
		try
		{
			WsdlProject project = workspace.importProject(file.getAbsolutePath());
			if (project != null)
			{
				trackAction(getProjectSize(project));
				UISupport.selectAndShow(project);
			}
		}
		catch (SoapUIException e)
		{
			UISupport.showErrorMessage(e);
		}
	}

	/**
	 * The number of test steps in the project.
	 */
	protected String getProjectSize(WsdlProject project)
	{
		int steps = 0;
		for (WsdlTestSuite testSuite : project.getTestSuiteList())
		{
			for (WsdlTestCase testCase : testSuite.getTestCaseList())
			{
				steps += testCase.getTestStepCount();
			}
		}
		return String.valueOf(steps);
	}

	protected void trackAction(String projectSize)
	{
		Analytics.trackAction(ReadyApiActions.IMPORT_PROJECT, "ProjectSize", projectSize);
	}

	protected void trackAction(String projectSize, String type)
	{
		Analytics.trackAction(ReadyApiActions.IMPORT_PROJECT, "ProjectSize", projectSize, "Type", type);
	}
}

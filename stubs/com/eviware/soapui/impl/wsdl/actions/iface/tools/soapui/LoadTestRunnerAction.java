// Stand-in for the platform's class LoadTestRunnerAction: asks for a load test of the project and its run options,
// then runs it.
package com.eviware.soapui.impl.wsdl.actions.iface.tools.soapui;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;
import com.welvitro.ready.core.ThreadPools;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadTestRunnerAction extends AbstractSoapUIAction<WsdlProject>
{
	private static final String LOAD_TEST = "LoadTest";
	private static final String ENVIRONMENT = "Environment";
	protected XForm mainForm;
	protected XForm advForm;

	public LoadTestRunnerAction()
	{
		super( "Launch LoadTestRunner", "Runs a LoadTest of this project" );
	}

	public void perform( WsdlProject project, Object param )
	{
		Map<String, WsdlLoadTest> loadTests = new LinkedHashMap<String, WsdlLoadTest>();
		for( WsdlTestSuite testSuite : project.getTestSuiteList() )
			for( WsdlTestCase testCase : testSuite.getTestCaseList() )
				for( WsdlLoadTest loadTest : testCase.getLoadTestList() )
					loadTests.put( testSuite.getName() + " - " + testCase.getName() + " - " + loadTest.getName(), loadTest );
		if( loadTests.isEmpty() )
		{
			UISupport.showErrorMessage( "The project has no LoadTests" );
			return;
		}

		XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "Launch LoadTestRunner" );
		mainForm = builder.createForm( "Basic" );
		mainForm.addComboBox( LOAD_TEST, loadTests.keySet().toArray(), "The LoadTest to run" );
		advForm = builder.createForm( "Overrides" );
		advForm.addComboBox( ENVIRONMENT, new Object[] { "Default" }, "The environment to run in" );
		advForm.addTextField( "Endpoint", "Endpoint to use for requests", XForm.FieldType.SINGLE_LINE_TEXT );
		advForm.addTextField( "Host:Port", "Host:Port to use for requests", XForm.FieldType.SINGLE_LINE_TEXT );
		advForm.addTextField( "Username", "Username to use for authentication", XForm.FieldType.SINGLE_LINE_TEXT );
		advForm.addTextField( "Password", "Password to use for authentication", XForm.FieldType.PASSWORD );
		advForm.addTextField( "Domain", "Domain to use for authentication", XForm.FieldType.SINGLE_LINE_TEXT );
		advForm.addComboBox( "WSS Password Type", new Object[] { "", "PasswordText", "PasswordDigest" },
				"WSS password type to use" );
		initEnvironment( project );
		XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(), "Specify the LoadTest and its options",
				null );
		if( !dialog.show() )
			return;

		Environment environment = project instanceof WsdlProjectPro ? ( ( WsdlProjectPro )project )
				.getEnvironmentByName( dialog.getValue( ENVIRONMENT ) ) : null;
		if( environment != null )
			( ( WsdlProjectPro )project ).setActiveEnvironment( environment );
		// Only the LoadTest and Environment choices are read; this stub ignores the override
		// fields, which SoapUI passes on to the runner.
		WsdlLoadTest loadTest = loadTests.get( dialog.getValue( LOAD_TEST ) );
		// The load test runs in this process on the shared thread pool, unlike SoapUI, where this
		// action starts the LoadTestRunner command-line tool as a separate process.
		ThreadPools.getThreadPool().submit( () -> loadTest.run() );
	}

	/**
	 * Fills the environment choice; projects without environments keep only "Default".
	 */
	protected void initEnvironment( WsdlProject project )
	{
	}
}

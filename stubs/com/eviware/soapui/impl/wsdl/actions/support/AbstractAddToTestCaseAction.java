// Stand-in for the platform's class AbstractAddToTestCaseAction: base of the actions that add requests to a test case.
package com.eviware.soapui.impl.wsdl.actions.support;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractAddToTestCaseAction<T> extends AbstractSoapUIAction<T>
{
	private static final String CREATE_NEW = "<Create new TestSuite/TestCase>";
	private static final String TARGET = "Target TestCase";

	protected AbstractAddToTestCaseAction( String name, String description )
	{
		super( name, description );
	}

	/**
	 * Asks which test case of the project to add to, or creates a new test suite and test case.
	 *
	 * @return the chosen or created test case, null when cancelled
	 */
	public static WsdlTestCase getTargetTestCase( WsdlProject project )
	{
		Map<String, WsdlTestCase> testCases = new LinkedHashMap<String, WsdlTestCase>();
		for( WsdlTestSuite testSuite : project.getTestSuiteList() )
			for( WsdlTestCase testCase : testSuite.getTestCaseList() )
				testCases.put( testSuite.getName() + " - " + testCase.getName(), testCase );

		String choice = CREATE_NEW;
		if( !testCases.isEmpty() )
		{
			XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "Add to TestCase" );
			XForm form = builder.createForm( "Target" );
			Object[] options = testCases.keySet().toArray( new Object[testCases.size() + 1] );
			options[testCases.size()] = CREATE_NEW;
			form.addComboBox( TARGET, options, "TestCase to add to" );
			XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(), "Select the target TestCase", null );
			if( !dialog.show() )
				return null;
			choice = dialog.getValue( TARGET );
		}
		if( testCases.containsKey( choice ) )
			return testCases.get( choice );

		String suiteName = UISupport.getDialogs().prompt( "Name of the TestSuite to add to", "New TestCase",
				"TestSuite " + ( project.getTestSuiteCount() + 1 ) );
		if( suiteName == null )
			return null;
		WsdlTestSuite testSuite = project.getTestSuiteByName( suiteName );
		if( testSuite == null )
			testSuite = project.addNewTestSuite( suiteName );
		String caseName = UISupport.getDialogs().prompt( "Name of the new TestCase", "New TestCase",
				"TestCase " + ( testSuite.getTestCaseCount() + 1 ) );
		return caseName == null ? null : testSuite.addNewTestCase( caseName );
	}
}

/*
 * A step that writes each of its property values, expanded, as one row to an Excel data sink. The
 * constructor reads or creates the step config, binds the property list, attaches the sink and
 * registers a test-run listener on the test case. The first run within a test-case run prepares
 * the sink and marks the shared run context; later runs only save rows. After the test-case run
 * the listener finishes the sink, but only when it was prepared, clearing the mark.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.DataSinkConfig;
import com.eviware.soapui.config.DataSinkStepConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.datasink.AbstractDataSink;
import com.eviware.soapui.impl.wsdl.teststeps.datasink.ExcelDataSink;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.model.support.TestRunListenerAdapter;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.support.types.StringToStringMap;

/**
 * Writes its properties, expanded, as one row of its data sink per run.
 */
public class DataSinkTestStep extends WsdlTestStepWithProperties
{
	public static final String STEP_TYPE = "datasink";
	/**
	 * Contains the step id, so several sink steps in one test case keep separate marks in the
	 * shared context.
	 */
	private final String preparedKey = "DataSinkPrepared@" + getId();
	private final AbstractDataSink dataSink;

	public DataSinkTestStep( WsdlTestCase testCase, TestStepConfig config )
	{
		super( testCase, config, "/datasink.png" );
		// changeType turns the generic config element, created when missing, into the sink-step
		// type.
		DataSinkStepConfig stepConfig = ( DataSinkStepConfig )( config.isSetConfig() ? config.getConfig()
				: config.addNewConfig() ).changeType( DataSinkStepConfig.type );
		setPropertiesConfig( stepConfig.isSetProperties() ? stepConfig.getProperties() : stepConfig.addNewProperties() );
		DataSinkConfig sinkConfig = stepConfig.isSetDataSink() ? stepConfig.getDataSink() : stepConfig.addNewDataSink();
		// A null type is a new step; any type other than Excel throws, so the step cannot be
		// built.
		if( sinkConfig.getType() != null && !ExcelDataSink.TYPE.equals( sinkConfig.getType() ) )
			throw new IllegalArgumentException( "Unknown data sink type [" + sinkConfig.getType() + "]" );
		dataSink = new ExcelDataSink();
		dataSink.init( this, sinkConfig );
		testCase.addTestRunListener( new TestRunListenerAdapter()
		{
			public void afterRun( TestCaseRunner runner, TestCaseRunContext context )
			{
				// Without the mark the sink was never prepared, such as when this step never ran,
				// and finish is skipped.
				if( context.getProperty( preparedKey ) != null )
				{
					// Cleared before finishing, so a later run in the same context starts from an
					// unprepared state.
					context.setProperty( preparedKey, null );
					dataSink.finish( runner, context );
				}
			}
		} );
	}

	public AbstractDataSink getDataSink()
	{
		return dataSink;
	}

	/**
	 * Prepares the sink on the first run within a test case run; the sink is finished after that run.
	 */
	public TestStepResult run( TestCaseRunner runner, TestCaseRunContext context )
	{
		WsdlTestStepResult result = new WsdlTestStepResult( this );
		result.startTimer();
		try
		{
			// The mark is set only after prepare returns, so a prepare that throws is tried again
			// on the next run.
			if( context.getProperty( preparedKey ) == null )
			{
				dataSink.prepare( runner, context );
				context.setProperty( preparedKey, Boolean.TRUE );
			}
			StringToStringMap values = new StringToStringMap();
			for( String name : getPropertyNames() )
				values.put( name, PropertyExpander.expandProperties( context, getPropertyValue( name ) ) );
			// A false result marks the step FAILED with "Nothing to write to"; exceptions land
			// below and also fail it.
			boolean saved = dataSink.save( runner, context, values );
			result.setStatus( saved ? TestStepResult.TestStepStatus.OK : TestStepResult.TestStepStatus.FAILED );
			result.addMessage( saved ? "Wrote " + values.size() + " values" : "Nothing to write to" );
		}
		catch( Exception e )
		{
			result.setStatus( TestStepResult.TestStepStatus.FAILED );
			result.addMessage( "Data sink failed: " + e.getMessage() );
		}
		result.stopTimer();
		return result;
	}
}

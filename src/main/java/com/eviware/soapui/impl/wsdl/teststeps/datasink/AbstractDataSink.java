package com.eviware.soapui.impl.wsdl.teststeps.datasink;

import com.eviware.soapui.config.DataSinkConfig;
import com.eviware.soapui.impl.wsdl.support.ExternalDependency;
import com.eviware.soapui.impl.wsdl.teststeps.DataSinkTestStep;
import com.eviware.soapui.model.propertyexpansion.PropertyExpansion;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.support.resolver.ResolveContext;
import com.eviware.soapui.support.types.StringToStringMap;
import com.eviware.soapui.support.xml.XmlObjectConfigurationBuilder;
import com.eviware.soapui.support.xml.XmlObjectConfigurationReader;

import javax.swing.JComponent;
import java.util.List;

/**
 * Where a Data Sink step writes its rows, with its own settings and editor.
 */
public abstract class AbstractDataSink
{
	private final String type;
	private final String description;
	private DataSinkTestStep dataSinkStep;
	/**
	 * Set by init. init must run before saveConfig uses it.
	 */
	private DataSinkConfig config;

	protected AbstractDataSink( String type, String description )
	{
		this.type = type;
		this.description = description;
	}

	/**
	 * Attaches the sink to its step and reads its settings from the given element.
	 */
	public void init( DataSinkTestStep dataSinkStep, DataSinkConfig config )
	{
		this.dataSinkStep = dataSinkStep;
		this.config = config;
		// Overwrites any stored type with this sink's own type.
		config.setType( type );
		// Settings are read once here. Later edits are persisted through saveConfig.
		load( new XmlObjectConfigurationReader( config.getConfiguration() ) );
	}

	public String getDescription()
	{
		return description;
	}

	public DataSinkTestStep getDataSinkStep()
	{
		return dataSinkStep;
	}

	protected void saveConfig()
	{
		XmlObjectConfigurationBuilder builder = new XmlObjectConfigurationBuilder();
		save( builder );
		// Replaces the whole stored configuration with what save writes.
		config.setConfiguration( builder.finish() );
	}

	protected abstract void load( XmlObjectConfigurationReader reader );

	protected abstract void save( XmlObjectConfigurationBuilder builder );

	/**
	 * Called before the first row of a test case run.
	 */
	public abstract void prepare( TestCaseRunner runner, TestCaseRunContext context ) throws Exception;

	/**
	 * Writes one row; returns whether it was written.
	 */
	public abstract boolean save( TestCaseRunner runner, TestCaseRunContext context, StringToStringMap values ) throws Exception;

	/**
	 * Called after the test case run.
	 */
	public void finish( TestCaseRunner runner, TestCaseRunContext context )
	{
	}

	public abstract JComponent getComponent();

	public PropertyExpansion[] getPropertyExpansions()
	{
		// No expansions by default. A sink with expandable settings overrides this.
		return new PropertyExpansion[0];
	}

	public void resolve( ResolveContext<?> context )
	{
	}

	public void addExternalDependency( List<ExternalDependency> result )
	{
	}
}

// Stand-in for the platform's class SimplePathPropertySupport: a file path setting that may hold property expansions and be relative to the project.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.propertyexpansion.DefaultPropertyExpansionContext;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.model.testsuite.TestRunContext;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.resolver.ResolveContext;

import org.apache.log4j.Logger;

import java.io.File;

public class SimplePathPropertySupport
{
	private static final Logger log = Logger.getLogger( SimplePathPropertySupport.class );
	private final ModelItem modelItem;
	private String value;

	public SimplePathPropertySupport( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	public String getPropertyValue()
	{
		return value;
	}

	public void setPropertyValue( String value )
	{
		this.value = value;
	}

	/**
	 * Sets the path as typed, without telling notifyUpdate.
	 */
	public void set( String value )
	{
		setPropertyValue( value );
	}

	/**
	 * Hook for subclasses that show the path: called when the path is changed from outside the editor.
	 */
	protected void notifyUpdate( String value, String oldValue )
	{
	}

	public String expand()
	{
		return expand( new DefaultPropertyExpansionContext( modelItem ) );
	}

	/**
	 * The path with its expansions replaced, made absolute against the project's folder.
	 */
	public String expand( TestRunContext context )
	{
		String expanded = PropertyExpander.expandProperties( context, value );
		return StringUtils.isNullOrEmpty( expanded ) ? expanded : PathUtils.expandPath( expanded, modelItem );
	}

	/**
	 * Reports a missing file in the log; returns whether the file is there or the path is empty.
	 */
	public boolean resolveFile( ResolveContext<?> context, String errorDescription, String[] extensions,
			String fileType, boolean optional )
	{
		String path = expand();
		// Only logs here; soapUI also adds the missing path to the resolve context, ignored here
		// like the other arguments.
		if( StringUtils.isNullOrEmpty( path ) || PathUtils.isHttpPath( path ) || new File( path ).exists() )
			return true;
		log.warn( errorDescription + ": [" + path + "]" );
		return false;
	}
}

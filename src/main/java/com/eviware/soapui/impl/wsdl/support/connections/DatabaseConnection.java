/*
 * Wraps one stored connection config element; every getter and setter passes straight through to
 * it, so an edit lands in the project's config at once and no copy of any value is kept here.
 */
package com.eviware.soapui.impl.wsdl.support.connections;

import com.eviware.soapui.config.DatabaseConnectionConfig;

/**
 * A JDBC connection of a project (name, driver, connection string).
 */
public class DatabaseConnection
{
	/**
	 * The same element the container took from the project's connection list.
	 */
	private final DatabaseConnectionConfig config;

	public DatabaseConnection( DatabaseConnectionConfig config )
	{
		this.config = config;
	}

	public String getName()
	{
		return config.getName();
	}

	public void setName( String name )
	{
		config.setName( name );
	}

	public String getDriver()
	{
		return config.getDriver();
	}

	public void setDriver( String driver )
	{
		config.setDriver( driver );
	}

	public String getConnectionString()
	{
		return config.getConnectionString();
	}

	public void setConnectionString( String connectionString )
	{
		config.setConnectionString( connectionString );
	}

	public String getPassword()
	{
		return config.getPassword();
	}

	public void setPassword( String password )
	{
		config.setPassword( password );
	}
}

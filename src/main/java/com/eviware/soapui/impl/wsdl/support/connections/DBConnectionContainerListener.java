package com.eviware.soapui.impl.wsdl.support.connections;

/**
 * Told when a project's database connections change.
 */
public interface DBConnectionContainerListener
{
	void databaseConnectionAdded( DatabaseConnection connection );

	void databaseConnectionRemoved( DatabaseConnection connection );

	/**
	 * Sent after OK in the configure dialog, once the new values are written.
	 */
	void databaseConnectionUpdated( DatabaseConnection connection );
}

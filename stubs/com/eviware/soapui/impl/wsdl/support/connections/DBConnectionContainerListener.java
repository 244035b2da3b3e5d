// Stand-in for the platform's interface DBConnectionContainerListener: told when a project's database connections change.
package com.eviware.soapui.impl.wsdl.support.connections;

public interface DBConnectionContainerListener
{
	void databaseConnectionAdded( DatabaseConnection connection );

	void databaseConnectionRemoved( DatabaseConnection connection );

	void databaseConnectionUpdated( DatabaseConnection connection );
}

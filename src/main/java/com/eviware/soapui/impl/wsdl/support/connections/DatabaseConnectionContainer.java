/*
 * Reads the project's connection elements once at construction and serves them by index, wrapped
 * as DatabaseConnection objects. Editing shows an OK/Cancel form filled with a connection's
 * current values, writes the edited values back into its config and then tells every registered
 * listener. Testing loads the driver class, expands the connection string for a model item, and
 * opens and closes a JDBC connection, reporting the outcome in a message box.
 */
package com.eviware.soapui.impl.wsdl.support.connections;

import com.eviware.soapui.config.DatabaseConnectionConfig;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.propertyexpansion.DefaultPropertyExpansionContext;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.form.XForm;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormDialogBuilder;
import com.eviware.x.form.XFormFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The database connections kept in a project.
 */
public class DatabaseConnectionContainer
{
	/**
	 * These keys are used both to add each form field and to read its value back with
	 * dialog.getValue, so the two uses must stay identical.
	 */
	private static final String NAME = "Name";
	private static final String DRIVER = "Driver";
	private static final String CONNECTION_STRING = "Connection String";
	private static final String PASSWORD = "Password";
	private final List<DatabaseConnection> connections = new ArrayList<DatabaseConnection>();
	/**
	 * Copy-on-write, so a listener may add or remove listeners while being notified without a
	 * ConcurrentModificationException.
	 */
	private final List<DBConnectionContainerListener> listeners = new CopyOnWriteArrayList<DBConnectionContainerListener>();

	public DatabaseConnectionContainer( WsdlProject project )
	{
		// The list is filled only here, in the order of the project's config list, so an index
		// here matches an index there.
		for( DatabaseConnectionConfig config : project.getConfig().getDatabaseConnectionList() )
			connections.add( new DatabaseConnection( config ) );
	}

	public int getDatabaseConnectionCount()
	{
		return connections.size();
	}

	public DatabaseConnection getDatabaseConnectionAt( int index )
	{
		return connections.get( index );
	}

	public void addDataConnectionContainerListener( DBConnectionContainerListener listener )
	{
		listeners.add( listener );
	}

	public void removeDataConnectionContainerListener( DBConnectionContainerListener listener )
	{
		listeners.remove( listener );
	}

	/**
	 * Edits the connection in a form; the values are written back only on OK.
	 */
	public void configureDatabaseConnectionAt( int index )
	{
		// An index outside 0 to getDatabaseConnectionCount() - 1 throws IndexOutOfBoundsException.
		DatabaseConnection connection = connections.get( index );
		XFormDialogBuilder builder = XFormFactory.createDialogBuilder( "Configure Connection" );
		XForm form = builder.createForm( "Connection" );
		form.addTextField( NAME, "Name of the connection", XForm.FieldType.SINGLE_LINE_TEXT ).setValue( connection.getName() );
		form.addTextField( DRIVER, "JDBC driver class", XForm.FieldType.SINGLE_LINE_TEXT ).setValue( connection.getDriver() );
		form.addTextField( CONNECTION_STRING, "JDBC URL", XForm.FieldType.SINGLE_LINE_TEXT ).setValue(
				connection.getConnectionString() );
		form.addTextField( PASSWORD, "Password", XForm.FieldType.PASSWORD ).setValue( connection.getPassword() );
		XFormDialog dialog = builder.buildDialog( builder.buildOkCancelActions(), "Configures a JDBC connection", null );
		// Cancel makes show() return false, leaving the connection unchanged and no listener
		// called.
		if( !dialog.show() )
			return;
		connection.setName( dialog.getValue( NAME ) );
		connection.setDriver( dialog.getValue( DRIVER ) );
		connection.setConnectionString( dialog.getValue( CONNECTION_STRING ) );
		connection.setPassword( dialog.getValue( PASSWORD ) );
		// Listeners run only after all four values are written, so they see the complete new
		// state.
		for( DBConnectionContainerListener listener : listeners )
			listener.databaseConnectionUpdated( connection );
	}

	/**
	 * Opens and closes the connection, with property expansions in its connection string expanded
	 * for the given item, and tells the user the outcome.
	 */
	public void testDatabaseConnectionAt( ModelItem modelItem, int index )
	{
		DatabaseConnection connection = connections.get( index );
		try
		{
			// Loading the class lets an older driver register itself with DriverManager; an empty
			// driver is skipped and the URL must then match a driver already registered.
			if( !StringUtils.isNullOrEmpty( connection.getDriver() ) )
				Class.forName( connection.getDriver() );
			Properties properties = new Properties();
			// Properties is a Hashtable, which throws on a null value, so the password is added
			// only when set.
			if( connection.getPassword() != null )
				properties.setProperty( "password", connection.getPassword() );
			// Expansions are resolved in the context of the given model item, so the same
			// connection string can point elsewhere for different items.
			String url = PropertyExpander.expandProperties( new DefaultPropertyExpansionContext( modelItem ),
					connection.getConnectionString() );
			// try-with-resources closes the connection right after the success message.
			try( Connection jdbcConnection = DriverManager.getConnection( url, properties ) )
			{
				UISupport.showInfoMessage( "The connection to [" + connection.getName() + "] succeeded" );
			}
		}
		catch( Exception e )
		{
			// Any exception, such as a missing driver class or an SQLException, is shown with its
			// toString, which includes its type.
			UISupport.showErrorMessage( "The connection to [" + connection.getName() + "] failed: " + e );
		}
	}
}

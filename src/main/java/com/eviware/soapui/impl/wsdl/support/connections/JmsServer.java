/*
 * Wraps one JMS server config element, whose getters and setters pass straight through to it.
 * getExtraPropertiesHolder gives a live view of the element's optional list of extra properties,
 * reading and writing the config on every call instead of holding a copy.
 */
package com.eviware.soapui.impl.wsdl.support.connections;

import com.eviware.soapui.config.JmsServerConfig;
import com.eviware.soapui.config.PropertyConfig;
import com.eviware.soapui.model.testsuite.TestPropertyHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The JNDI settings of a JMS server kept in a project.
 */
public class JmsServer
{
	private final JmsServerConfig config;

	public JmsServer( JmsServerConfig config )
	{
		this.config = config;
	}

	public String getConnectorLabel()
	{
		return config.getConnectorLabel();
	}

	public void setConnectorLabel( String connectorLabel )
	{
		config.setConnectorLabel( connectorLabel );
	}

	public String getInitialContextFactory()
	{
		return config.getInitialContextFactory();
	}

	public void setInitialContextFactory( String initialContextFactory )
	{
		config.setInitialContextFactory( initialContextFactory );
	}

	public String getProviderUrl()
	{
		return config.getProviderUrl();
	}

	public void setProviderUrl( String providerUrl )
	{
		config.setProviderUrl( providerUrl );
	}

	public String getConnectionFactory()
	{
		return config.getConnectionFactory();
	}

	public void setConnectionFactory( String connectionFactory )
	{
		config.setConnectionFactory( connectionFactory );
	}

	public String getUsername()
	{
		return config.getUsername();
	}

	public void setUsername( String username )
	{
		config.setUsername( username );
	}

	public String getPassword()
	{
		return config.getPassword();
	}

	public void setPassword( String password )
	{
		config.setPassword( password );
	}

	/**
	 * @return the additional JNDI properties, edited in place
	 */
	public TestPropertyHolder getExtraPropertiesHolder()
	{
		// A new holder on each call, but it keeps no state of its own, so any two holders see and
		// change the same properties.
		return new TestPropertyHolder()
		{
			public String[] getPropertyNames()
			{
				List<String> names = new ArrayList<String>();
				// The properties element is optional; when absent the result is an empty array.
				if( config.isSetProperties() )
					for( PropertyConfig property : config.getProperties().getPropertyList() )
						names.add( property.getName() );
				// Names come in config order.
				return names.toArray( new String[0] );
			}

			public String getPropertyValue( String name )
			{
				PropertyConfig property = find( name );
				// An unknown name gives null.
				return property == null ? null : property.getValue();
			}

			public void setPropertyValue( String name, String value )
			{
				PropertyConfig property = find( name );
				// A new name is appended; the properties element is created on the first such
				// write.
				if( property == null )
				{
					property = ( config.isSetProperties() ? config.getProperties() : config.addNewProperties() ).addNewProperty();
					property.setName( name );
				}
				property.setValue( value );
			}

			private PropertyConfig find( String name )
			{
				// The first property with a matching name wins, so with duplicate names only the
				// first is read or updated.
				if( config.isSetProperties() )
					for( PropertyConfig property : config.getProperties().getPropertyList() )
						if( property.getName().equals( name ) )
							return property;
				return null;
			}
		};
	}
}

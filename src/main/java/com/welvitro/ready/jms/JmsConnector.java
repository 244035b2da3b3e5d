/*
 * Immutable value holding one JMS vendor's display label and the JNDI settings used to reach it:
 * the initial context factory class name, plus templates for the provider URL and for the
 * connection factory name. Each field is set once in the constructor and only read afterwards
 * through the getters.
 */
package com.welvitro.ready.jms;

/**
 * The JNDI settings of one JMS vendor.
 */
public class JmsConnector
{
	private final String label;
	private final String initialContextClassName;
	private final String providerUrlTemplate;
	private final String connectionFactoryNameTemplate;

	public JmsConnector( String label, String initialContextClassName, String providerUrlTemplate,
			String connectionFactoryNameTemplate )
	{
		this.label = label;
		this.initialContextClassName = initialContextClassName;
		this.providerUrlTemplate = providerUrlTemplate;
		this.connectionFactoryNameTemplate = connectionFactoryNameTemplate;
	}

	public String getLabel()
	{
		return label;
	}

	public String getInitialContextClassName()
	{
		return initialContextClassName;
	}

	public String getProviderUrlTemplate()
	{
		return providerUrlTemplate;
	}

	public String getConnectionFactoryNameTemplate()
	{
		return connectionFactoryNameTemplate;
	}
}

// Stand-in for the platform's class JmsConnectorRegistry: the JMS vendors that plugins register.
package com.welvitro.ready.jms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JmsConnectorRegistry
{
	private static final JmsConnectorRegistry instance = new JmsConnectorRegistry();
	private final List<JmsConnector> connectors = new CopyOnWriteArrayList<JmsConnector>();

	public static JmsConnectorRegistry getInstance()
	{
		return instance;
	}

	public void register( JmsConnector connector )
	{
		connectors.add( connector );
	}

	public List<JmsConnector> getAllConnectors()
	{
		return new ArrayList<JmsConnector>( connectors );
	}
}

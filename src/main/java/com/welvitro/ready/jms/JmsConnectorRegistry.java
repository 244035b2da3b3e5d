/*
 * Process-wide registry of JMS connectors: register appends to a copy-on-write list, so
 * registering and reading can happen on different threads.
 */
package com.welvitro.ready.jms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JMS vendors that plugins register.
 */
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
		// Duplicates are not checked; registering the same connector twice lists it twice.
		connectors.add( connector );
	}

	public List<JmsConnector> getAllConnectors()
	{
		// Callers get a snapshot copy in registration order, so changing it does not affect the
		// registry.
		return new ArrayList<JmsConnector>( connectors );
	}
}

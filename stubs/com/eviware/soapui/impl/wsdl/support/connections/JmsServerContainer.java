// Stand-in for the platform's class JmsServerContainer: the JMS servers kept in a project.
package com.eviware.soapui.impl.wsdl.support.connections;

import com.eviware.soapui.config.JmsServerConfig;
import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.util.ArrayList;
import java.util.List;

public class JmsServerContainer
{
	private final WsdlProject project;
	private final List<JmsServer> servers = new ArrayList<JmsServer>();

	public JmsServerContainer( WsdlProject project )
	{
		this.project = project;
		for( JmsServerConfig config : project.getConfig().getJmsServerList() )
			servers.add( new JmsServer( config ) );
	}

	public List<JmsServer> getJmsServerList()
	{
		return servers;
	}

	public JmsServer addNewJmsServer()
	{
		JmsServer server = new JmsServer( project.getConfig().addNewJmsServer() );
		servers.add( server );
		return server;
	}

	public void removeJmsServer( JmsServer server )
	{
		int index = servers.indexOf( server );
		if( index >= 0 )
		{
			servers.remove( index );
			project.getConfig().removeJmsServer( index );
		}
	}
}

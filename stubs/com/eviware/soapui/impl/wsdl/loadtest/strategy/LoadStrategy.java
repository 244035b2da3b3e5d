// Stand-in for the platform's class LoadStrategy: how a load test spreads its threads over time.
package com.eviware.soapui.impl.wsdl.loadtest.strategy;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LoadStrategy
{
	private final String type;

	public LoadStrategy( String type )
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public JComponent getConfigurationPanel()
	{
		return new JPanel();
	}
}

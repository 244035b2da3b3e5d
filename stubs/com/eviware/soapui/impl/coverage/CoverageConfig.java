// Stand-in for the platform's class CoverageConfig: the coverage settings of a model item, kept in its settings.
package com.eviware.soapui.impl.coverage;

import com.eviware.soapui.model.ModelItem;

public class CoverageConfig
{
	private static final String ENABLED = "CoverageConfig@enabled";
	private final ModelItem modelItem;

	public CoverageConfig( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	/**
	 * @return whether coverage is collected, true until switched off
	 */
	public boolean isEnabled()
	{
		return !"false".equals( modelItem.getSettings().getString( ENABLED, "true" ) );
	}

	public void setEnabled( boolean enabled )
	{
		modelItem.getSettings().setString( ENABLED, String.valueOf( enabled ) );
	}
}

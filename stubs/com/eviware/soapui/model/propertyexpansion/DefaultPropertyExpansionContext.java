// Stand-in for the platform's class DefaultPropertyExpansionContext: a property map for expansions.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.model.ModelItem;

import java.util.HashMap;
import java.util.Map;

public class DefaultPropertyExpansionContext implements PropertyExpansionContext
{
	private final ModelItem modelItem;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public DefaultPropertyExpansionContext( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	public ModelItem getModelItem()
	{
		return modelItem;
	}

	public Object getProperty( String name )
	{
		return properties.get( name );
	}

	public void setProperty( String name, Object value )
	{
		properties.put( name, value );
	}
}

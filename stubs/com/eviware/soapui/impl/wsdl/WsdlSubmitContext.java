// Stand-in for the platform's class WsdlSubmitContext: the properties of one submit of a request.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.support.types.StringToObjectMap;

public class WsdlSubmitContext extends StringToObjectMap implements SubmitContext
{
	private final ModelItem modelItem;

	/**
	 * A context for a submit started from the given item (a request or a test step).
	 */
	public WsdlSubmitContext( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	public ModelItem getModelItem()
	{
		return modelItem;
	}

	public Object getProperty( String name )
	{
		return get( name );
	}

	public void setProperty( String name, Object value )
	{
		put( name, value );
	}
}

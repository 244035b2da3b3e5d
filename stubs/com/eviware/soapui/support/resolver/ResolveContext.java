// Stand-in for the platform's class ResolveContext: gathers what must be resolved (e.g. missing files) when a project is loaded.
package com.eviware.soapui.support.resolver;

public class ResolveContext<T>
{
	private final T modelItem;

	public ResolveContext( T modelItem )
	{
		this.modelItem = modelItem;
	}

	public T getModelItem()
	{
		return modelItem;
	}
}

package com.eviware.soapui.impl.support;

import java.util.function.Predicate;

/**
 * The endpoints of a request's interface that the given filter accepts.
 */
public class FilteredEndpointsComboBoxModel extends EndpointsComboBoxModelPro
{
	/**
	 * A public way to build the base model, whose constructor is protected.
	 */
	public FilteredEndpointsComboBoxModel( AbstractHttpRequestInterface<?> request, Predicate<String> filter )
	{
		super( request, filter );
	}
}

// Stand-in for the platform's class FilteredEndpointsComboBoxModel: the endpoints of a request's interface that the given filter accepts.
package com.eviware.soapui.impl.support;

import java.util.function.Predicate;

public class FilteredEndpointsComboBoxModel extends EndpointsComboBoxModelPro
{
	public FilteredEndpointsComboBoxModel( AbstractHttpRequestInterface<?> request, Predicate<String> filter )
	{
		super( request, filter );
	}
}

package com.eviware.soapui.impl.support;

import com.eviware.soapui.impl.support.components.NonManualJmsEndpointFilter;

/**
 * The JMS endpoints (jms://...) of a request's interface.
 */
public class JMSEndpointsComboBoxModel extends EndpointsComboBoxModelPro
{
	public JMSEndpointsComboBoxModel( AbstractHttpRequestInterface<?> request )
	{
		super( request, NonManualJmsEndpointFilter::isJmsEndpoint );
	}
}

// Stand-in for the platform's class JMSEndpointsComboBoxModel: the JMS endpoints (jms://...) of a request's interface.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.impl.support.components.NonManualJmsEndpointFilter;

public class JMSEndpointsComboBoxModel extends EndpointsComboBoxModelPro
{
	public JMSEndpointsComboBoxModel( AbstractHttpRequestInterface<?> request )
	{
		super( request, NonManualJmsEndpointFilter::isJmsEndpoint );
	}
}

/*
 * Request content view whose property-expansion popup depends on the request kind: test-step
 * requests get a get-data menu item, and all other requests keep the inherited popup.
 */
package com.eviware.soapui.impl.support.http;

import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.teststeps.TestRequest;
import com.eviware.soapui.support.propertyexpansion.PropertyExpansionUI;

public class ProHttpRequestContentView extends HttpRequestContentView
{

	public ProHttpRequestContentView( AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor requestEditor, HttpRequestInterface<?> httpRequest )
	{
		super( requestEditor, httpRequest );
	}

	@Override
	protected void addPropertyExpansionPopup()
	{
		if( httpRequest instanceof TestRequest)
		{
			// This branch replaces the parent popup rather than extending it, because super is not
			// called here.
			PropertyExpansionUI.addGetDataMenuItem( contentEditor, getRestRequest() );
		}
		else
		{
			super.addPropertyExpansionPopup();
		}
	}
}

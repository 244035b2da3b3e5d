// Stand-in for the platform's class RestTestRequestContentView: the "HTTP Content" view of the request of a REST test step.
package com.eviware.soapui.impl.rest.panels.request.views.content;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;

public class RestTestRequestContentView extends RestRequestContentView
{
	public RestTestRequestContentView(AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor editor,
			RestRequestInterface restRequest)
	{
		super(editor, restRequest);
	}
}

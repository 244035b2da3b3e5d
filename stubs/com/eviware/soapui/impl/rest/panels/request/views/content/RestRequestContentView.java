// Stand-in for the platform's class RestRequestContentView: the "HTTP Content" view of a REST request, with its parameters above the body.
package com.eviware.soapui.impl.rest.panels.request.views.content;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.panels.resource.RestParamsTable;
import com.eviware.soapui.impl.support.http.HttpRequestContentView;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;

import java.awt.BorderLayout;

public class RestRequestContentView extends HttpRequestContentView
{
	protected static final int VALUE_COLUMN_INDEX = RestParamsTable.VALUE_COLUMN_INDEX;

	private final RestRequestInterface restRequest;
	private RestParamsTable paramsTable;

	public RestRequestContentView(AbstractHttpXmlRequestDesktopPanel.HttpRequestMessageEditor editor,
			RestRequestInterface restRequest)
	{
		super(editor, restRequest);
		this.restRequest = restRequest;
	}

	@Override
	protected void buildComponent()
	{
		super.buildComponent();
		paramsTable = new RestParamsTable(restRequest.getParams());
		getPanel().add(paramsTable, BorderLayout.NORTH);
	}

	public RestParamsTable getParamsTable()
	{
		if (paramsTable == null)
		{
			getComponent();
		}
		return paramsTable;
	}
}

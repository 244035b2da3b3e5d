// Stand-in for the platform's class RestRequestDesktopPanel: the editor panel of a REST request of a service.
package com.eviware.soapui.impl.rest.panels.request;

import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.panels.request.views.content.RestRequestContentView;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.editor.EditorView;

import javax.swing.JComboBox;

public class RestRequestDesktopPanel extends AbstractHttpXmlRequestDesktopPanel<RestRequestInterface, RestRequestInterface>
{
	public RestRequestDesktopPanel(RestRequestInterface request)
	{
		super(request, request);
	}

	@Override
	protected EditorView<?> buildContentView(HttpRequestMessageEditor editor)
	{
		return new RestRequestContentView(editor, getRequest());
	}

	/**
	 * In a project with environments the endpoint comes from the active environment, so it cannot be
	 * chosen here.
	 */
	protected void enableEndpointCombo(JComboBox<?> endpointCombo, WsdlProjectPro project)
	{
		endpointCombo.setEnabled(!project.isEnvironmentMode());
	}
}

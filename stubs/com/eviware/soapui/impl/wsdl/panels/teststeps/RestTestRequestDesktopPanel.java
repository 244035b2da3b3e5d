// Stand-in for the platform's class RestTestRequestDesktopPanel: the editor panel of a REST test step's request.
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.rest.panels.request.views.content.RestTestRequestContentView;
import com.eviware.soapui.impl.support.panels.AbstractHttpXmlRequestDesktopPanel;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequest;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.support.editor.EditorView;

public class RestTestRequestDesktopPanel extends AbstractHttpXmlRequestDesktopPanel<RestTestRequestStep, RestTestRequest>
{
	public RestTestRequestDesktopPanel( RestTestRequestStep testStep )
	{
		super( testStep, testStep.getTestRequest() );
	}

	@Override
	protected EditorView<?> buildContentView( HttpRequestMessageEditor editor )
	{
		return new RestTestRequestContentView( editor, getRequest() );
	}
}

package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.rest.panels.request.views.content.ProRestTestRequestContentView;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;
import com.eviware.soapui.support.editor.EditorView;
import com.welvitro.ready.license.LicenseManagerServiceFactory;

/**
 * The REST test step panel whose parameter values offer "Get Data...".
 */
public class ProRestTestRequestDesktopPanel extends RestTestRequestDesktopPanel
{
	/**
	 * The licence services are not asked by this panel; it may be given null.
	 */
	public ProRestTestRequestDesktopPanel( RestTestRequestStep testStep, LicenseManagerServiceFactory licenseServiceFactory )
	{
		super( testStep );
	}

	@Override
	protected EditorView<?> buildContentView( HttpRequestMessageEditor editor )
	{
		// Replaces the base content view with the Pro view, built on this panel's request.
		return new ProRestTestRequestContentView( editor, getRequest() );
	}
}

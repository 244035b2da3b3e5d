/*
 * Panel builder for WsdlLoadTestPro items that returns the Pro load test desktop panel instead of
 * the base one.
 */
package com.eviware.soapui.impl.wsdl.panels.loadtest;

import com.eviware.soapui.impl.wsdl.WsdlLoadTestPro;
import com.eviware.soapui.ui.desktop.DesktopPanel;

public class ProWsdlLoadTestPanelBuilder extends WsdlLoadTestPanelBuilder<WsdlLoadTestPro>
{
	@Override
	public DesktopPanel buildDesktopPanel( WsdlLoadTestPro modelItem )
	{
		return new ProWsdlLoadTestDesktopPanel( modelItem );
	}
}

// Stand-in for the platform's class WsdlMockServicePanelBuilder: the panel builder base for SOAP mock services.
package com.eviware.soapui.impl.wsdl.panels.mock;

import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.eviware.soapui.ui.desktop.PanelBuilder;

public abstract class WsdlMockServicePanelBuilder implements PanelBuilder<WsdlMockService>
{
}

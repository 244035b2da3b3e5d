/*
 * Builds the coverage-enabled desktop panel, instead of the base one, for each WSDL mock service
 * it is asked to show.
 */
package com.eviware.soapui.impl.wsdl.panels.mock;

import com.eviware.soapui.impl.wsdl.mock.WsdlMockService;
import com.eviware.soapui.ui.desktop.DesktopPanel;

@Deprecated
public class ProWsdlMockServicePanelBuilder extends WsdlMockServicePanelBuilder {
    public DesktopPanel buildDesktopPanel(WsdlMockService mockService) {
        return new ProWsdlMockServiceDesktopPanel<WsdlMockService>(mockService);
    }
}

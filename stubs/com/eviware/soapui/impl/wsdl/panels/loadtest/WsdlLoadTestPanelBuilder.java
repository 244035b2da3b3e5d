// Stand-in for the platform's class WsdlLoadTestPanelBuilder: the panel builder base for load tests.
package com.eviware.soapui.impl.wsdl.panels.loadtest;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.PanelBuilder;

public abstract class WsdlLoadTestPanelBuilder<T extends ModelItem> implements PanelBuilder<T>
{
}

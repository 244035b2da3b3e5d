// Stand-in for the platform's class SecurityTestPanelBuilder: the panel builder base for security tests.
package com.eviware.soapui.security.panels;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.PanelBuilder;

public abstract class SecurityTestPanelBuilder<T extends ModelItem> implements PanelBuilder<T>
{
}

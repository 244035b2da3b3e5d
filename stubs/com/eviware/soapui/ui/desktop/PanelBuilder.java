// Stand-in for the platform's interface PanelBuilder: builds the desktop panel of a model item type.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;

public interface PanelBuilder<T extends ModelItem>
{
	DesktopPanel buildDesktopPanel( T modelItem );
}

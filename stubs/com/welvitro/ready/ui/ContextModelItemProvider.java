// Stand-in for the platform's class ContextModelItemProvider: the item of a type at or above the desktop's selection.
package com.welvitro.ready.ui;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.welvitro.ready.core.utils.TargetProviderUtil;

public class ContextModelItemProvider<T>
{
	private final Class<T> type;

	public ContextModelItemProvider( Class<T> type )
	{
		this.type = type;
	}

	public T getTargetModelItem()
	{
		SoapUIDesktop desktop = SoapUI.getDesktop();
		if( desktop == null )
			return null;
		return type.cast( TargetProviderUtil.getModelItemForType( desktop.getSelectedItem(), type ) );
	}
}

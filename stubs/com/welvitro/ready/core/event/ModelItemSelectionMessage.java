// Stand-in for the platform's class ModelItemSelectionMessage: tells listeners which model item was selected.
package com.welvitro.ready.core.event;

import com.eviware.soapui.model.ModelItem;

public class ModelItemSelectionMessage
{
	private final ModelItem itemSelected;
	private final boolean forceSelect;

	public ModelItemSelectionMessage( ModelItem itemSelected, boolean forceSelect )
	{
		this.itemSelected = itemSelected;
		this.forceSelect = forceSelect;
	}

	public ModelItem getItemSelected()
	{
		return itemSelected;
	}

	public boolean shouldForceSelect()
	{
		return forceSelect;
	}
}

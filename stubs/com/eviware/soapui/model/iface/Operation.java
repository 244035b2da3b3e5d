// Stand-in for the platform's interface Operation: an operation of an interface.
package com.eviware.soapui.model.iface;

import com.eviware.soapui.model.ModelItem;

import java.util.List;

public interface Operation extends ModelItem
{
	Interface getInterface();

	List<? extends Request> getRequestList();
}

// Stand-in for the platform's class TargetProviderUtil: finds the item of a type at or above a model item.
package com.welvitro.ready.core.utils;

import com.eviware.soapui.model.ModelItem;

public class TargetProviderUtil
{
	/**
	 * The item itself or its nearest ancestor that is an instance of the type, or null.
	 */
	public static ModelItem getModelItemForType( ModelItem modelItem, Class<?> type )
	{
		for( ModelItem item = modelItem; item != null; item = item.getParent() )
			if( type.isInstance( item ) )
				return item;
		return null;
	}
}

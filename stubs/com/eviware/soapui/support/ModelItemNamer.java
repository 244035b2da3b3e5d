// Stand-in for the platform's class ModelItemNamer: makes a name that no item of a list uses yet.
package com.eviware.soapui.support;

import com.eviware.soapui.model.ModelItem;

import java.util.List;

public class ModelItemNamer
{
	/**
	 * Returns "base 1", "base 2", ... : the first that is not the name of an item in the list.
	 */
	public static String createName( String base, List<? extends ModelItem> items )
	{
		for( int i = 1;; i++ )
		{
			String name = base + " " + i;
			boolean used = false;
			for( ModelItem item : items )
				used |= name.equals( item.getName() );
			if( !used )
				return name;
		}
	}
}

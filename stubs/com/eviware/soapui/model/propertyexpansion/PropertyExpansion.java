// Stand-in for the platform's interface PropertyExpansion: one ${...} reference in a property of an item.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.model.ModelItem;

public interface PropertyExpansion
{
	ModelItem getModelItem();

	String getContainerPropertyName();

	String toString();
}

// Stand-in for the platform's class ModelSupport: helpers over the model tree.
package com.eviware.soapui.model.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;

import java.util.UUID;

public class ModelSupport
{
	public static String generateModelItemID()
	{
		return UUID.randomUUID().toString();
	}

	public static Project getModelItemProject( ModelItem modelItem )
	{
		while( modelItem != null && !( modelItem instanceof Project ) )
			modelItem = modelItem.getParent();
		return ( Project )modelItem;
	}
}

// Stand-in for the platform's report base: a report of one model item. The Jasper engine is not rebuilt; a report
// is a plain-text summary of the item.
package com.eviware.soapui.reporting;

import com.eviware.soapui.model.ModelItem;

import java.util.List;

public abstract class ModelItemReport
{
	private final ModelItem modelItem;

	protected ModelItemReport( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	public ModelItem getModelItem()
	{
		return modelItem;
	}

	/**
	 * @return the lines of the report
	 */
	public abstract List<String> buildReport();

	/**
	 * The plain report holds no listeners or files, so there is nothing to free.
	 */
	public void release()
	{
	}
}

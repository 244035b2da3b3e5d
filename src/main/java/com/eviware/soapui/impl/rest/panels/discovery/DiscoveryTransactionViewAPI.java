package com.eviware.soapui.impl.rest.panels.discovery;

import com.eviware.soapui.impl.rest.panels.discovery.base.DiscoveryTransactionView;

/**
 * The transaction view of REST discovery, listing the requests that pass the API filter item.
 */
public class DiscoveryTransactionViewAPI extends DiscoveryTransactionView
{
	/**
	 * Only ties the base view to the API filter item type. All behaviour is inherited.
	 */
	public DiscoveryTransactionViewAPI(DiscoveryFilterItemAPI filterItem)
	{
		super(filterItem);
	}
}

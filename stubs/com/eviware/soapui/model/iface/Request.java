// Stand-in for the platform's interface Request: a request of an operation, sent to its endpoint.
package com.eviware.soapui.model.iface;

import com.eviware.soapui.model.ModelItem;

public interface Request extends ModelItem
{
	String getEndpoint();

	void setEndpoint( String endpoint );
}

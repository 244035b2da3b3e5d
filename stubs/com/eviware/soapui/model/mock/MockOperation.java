// Stand-in for the platform's interface MockOperation: an operation of a mock service.
package com.eviware.soapui.model.mock;

import com.eviware.soapui.model.ModelItem;

public interface MockOperation extends ModelItem
{
	MockService getMockService();
}

// Stand-in for the platform's interface MockResponse: a response a mock operation returns.
package com.eviware.soapui.model.mock;

import com.eviware.soapui.model.ModelItem;

public interface MockResponse extends ModelItem
{
	String getResponseContent();
}

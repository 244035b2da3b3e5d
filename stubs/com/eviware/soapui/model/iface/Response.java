// Stand-in for the platform's interface Response: the answer a submitted request got.
package com.eviware.soapui.model.iface;

import com.eviware.soapui.support.types.StringToStringsMap;

public interface Response
{
	String getContentAsString();

	StringToStringsMap getResponseHeaders();

	int getStatusCode();

	long getTimeTaken();
}

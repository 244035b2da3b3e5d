package com.eviware.soapui.impl.rest.discovery;

/**
 * Where discovery sees the requests: through a recording proxy or in the internal browser.
 */
public enum RestDiscoveryMethod
{
	/**
	 * The constant names appear in message keys, so renaming one needs new message entries.
	 */
	PROXY, INTERNAL_BROWSER
}

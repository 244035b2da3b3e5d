// Stand-in for the platform's class UrlRestLoader: reads a REST definition from a URL.
package com.eviware.soapui.impl.rest.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UrlRestLoader
{
	private final String url;

	public UrlRestLoader(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}

	public String load() throws IOException
	{
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}

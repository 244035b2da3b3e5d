// Stand-in for the platform's interface AbstractHttpRequestInterface: an HTTP request with endpoint, body, media type and headers.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.config.AbstractRequestConfig;
import com.eviware.soapui.model.iface.Request;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.model.iface.SubmitListener;
import com.eviware.soapui.support.types.StringToStringsMap;

public interface AbstractHttpRequestInterface<T extends AbstractRequestConfig> extends Request
{
	String getRequestContent();

	void setRequestContent(String content);

	String getMediaType();

	void setMediaType(String mediaType);

	StringToStringsMap getRequestHeaders();

	void setRequestHeaders(StringToStringsMap headers);

	void addSubmitListener(SubmitListener listener);

	void removeSubmitListener(SubmitListener listener);

	Submit submit(SubmitContext context, boolean async);
}

// Stand-in for the platform's class AbstractHttpRequest: an HTTP request kept in its element of the project file, sent with the JDK's HTTP client.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.config.AbstractRequestConfig;
import com.eviware.soapui.config.HttpHeaderConfig;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Response;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.model.iface.SubmitListener;
import com.eviware.soapui.support.types.StringToStringsMap;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Parameters of style MATRIX or PLAIN are left out of the sent request in this stub, unlike the
 * platform, which adds matrix parameters to the path as ";name" or ";name=value".
 */
public abstract class AbstractHttpRequest<T extends AbstractRequestConfig> extends AbstractWsdlModelItem<T>
		implements AbstractHttpRequestInterface<T>
{
	public static final String ENDPOINT_PROPERTY = "endpoint";
	public static final String REQUEST_PROPERTY = "request";
	public static final String MEDIA_TYPE_PROPERTY = "mediaType";
	public static final String RESPONSE_PROPERTY = "response";

	private static final Set<String> RESTRICTED_HEADERS = Set.of("connection", "content-length", "expect", "host",
			"upgrade");

	private final boolean forLoadTest;
	private final List<SubmitListener> submitListeners = new CopyOnWriteArrayList<>();
	private Response response;

	protected AbstractHttpRequest(T config, ModelItem parent, String icon, boolean forLoadTest)
	{
		super(config, parent, icon);
		this.forLoadTest = forLoadTest;
	}

	public abstract RestRequestInterface.HttpMethod getMethod();

	public abstract RestParamsPropertyHolder getParams();

	public boolean isForLoadTest()
	{
		return forLoadTest;
	}

	public String getEndpoint()
	{
		return getConfig().getEndpoint();
	}

	public void setEndpoint(String endpoint)
	{
		String old = getEndpoint();
		getConfig().setEndpoint(endpoint);
		notifyPropertyChanged(ENDPOINT_PROPERTY, old, endpoint);
	}

	public String getRequestContent()
	{
		return getConfig().getRequest();
	}

	public void setRequestContent(String content)
	{
		String old = getRequestContent();
		getConfig().setRequest(content);
		notifyPropertyChanged(REQUEST_PROPERTY, old, content);
	}

	public String getMediaType()
	{
		return getConfig().getMediaType();
	}

	public void setMediaType(String mediaType)
	{
		String old = getMediaType();
		getConfig().setMediaType(mediaType);
		notifyPropertyChanged(MEDIA_TYPE_PROPERTY, old, mediaType);
	}

	public StringToStringsMap getRequestHeaders()
	{
		StringToStringsMap headers = new StringToStringsMap();
		for (HttpHeaderConfig header : getConfig().getHeaderList())
		{
			headers.computeIfAbsent(header.getName(), name -> new ArrayList<>()).add(header.getStringValue());
		}
		return headers;
	}

	public void setRequestHeaders(StringToStringsMap headers)
	{
		while (getConfig().sizeOfHeaderArray() > 0)
		{
			getConfig().removeHeader(0);
		}
		for (Map.Entry<String, List<String>> entry : headers.entrySet())
		{
			for (String value : entry.getValue())
			{
				HttpHeaderConfig header = getConfig().addNewHeader();
				header.setName(entry.getKey());
				header.setStringValue(value);
			}
		}
	}

	public Response getResponse()
	{
		return response;
	}

	public void setResponse(Response response, SubmitContext context)
	{
		Response old = this.response;
		this.response = response;
		notifyPropertyChanged(RESPONSE_PROPERTY, old, response);
	}

	public void addSubmitListener(SubmitListener listener)
	{
		submitListeners.add(listener);
	}

	public void removeSubmitListener(SubmitListener listener)
	{
		submitListeners.remove(listener);
	}

	/**
	 * The path after the endpoint, with "{name}" for template parameters; empty here.
	 */
	protected String getPath()
	{
		return "";
	}

	/**
	 * Sends the request once with the JDK's HTTP client: to the endpoint and path with the
	 * template parameters filled in and the query parameters appended, with the request headers
	 * and header parameters, and the request content as body. Runs in a thread of its own when
	 * async.
	 */
	public Submit submit(SubmitContext context, boolean async)
	{
		HttpSubmit submit = new HttpSubmit(context);
		if (async)
		{
			new Thread(submit::send, "Submit " + getName()).start();
		}
		else
		{
			submit.send();
		}
		return submit;
	}

	private HttpRequest buildHttpRequest()
	{
		String path = getPath();
		StringBuilder query = new StringBuilder();
		StringToStringsMap headers = getRequestHeaders();
		for (RestParamProperty param : getParams().getProperties())
		{
			String value = param.getValue() == null ? "" : param.getValue();
			switch (param.getStyle())
			{
				case TEMPLATE:
					path = path.replace("{" + param.getName() + "}", encode(value));
					break;
				case HEADER:
					headers.computeIfAbsent(param.getName(), name -> new ArrayList<>()).add(value);
					break;
				case QUERY:
					query.append(query.length() == 0 ? "?" : "&").append(encode(param.getName())).append('=')
							.append(encode(value));
					break;
				default:
					break;
			}
		}
		String content = getRequestContent();
		HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(getEndpoint() + path + query)).method(
				getMethod().name(), content == null || content.isEmpty() ? HttpRequest.BodyPublishers.noBody()
						: HttpRequest.BodyPublishers.ofString(content));
		if (content != null && !content.isEmpty() && getMediaType() != null)
		{
			builder.header("Content-Type", getMediaType());
		}
		for (Map.Entry<String, List<String>> header : headers.entrySet())
		{
			if (!RESTRICTED_HEADERS.contains(header.getKey().toLowerCase()))
			{
				for (String value : header.getValue())
				{
					builder.header(header.getKey(), value);
				}
			}
		}
		return builder.build();
	}

	private static String encode(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/**
	 * One sending of the request.
	 */
	private class HttpSubmit implements Submit
	{
		private final SubmitContext context;
		private volatile Status status = Status.RUNNING;
		private volatile Response submitResponse;
		private volatile Exception error;

		HttpSubmit(SubmitContext context)
		{
			this.context = context;
		}

		void send()
		{
			for (SubmitListener listener : submitListeners)
			{
				if (!listener.beforeSubmit(this, context))
				{
					status = Status.CANCELED;
					return;
				}
			}
			try
			{
				long start = System.currentTimeMillis();
				HttpResponse<String> httpResponse = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL)
						.build().send(buildHttpRequest(), HttpResponse.BodyHandlers.ofString());
				submitResponse = new HttpResponseImpl(httpResponse, System.currentTimeMillis() - start);
				setResponse(submitResponse, context);
				status = Status.FINISHED;
			}
			catch (Exception e)
			{
				error = e;
				status = Status.ERROR;
			}
			for (SubmitListener listener : submitListeners)
			{
				listener.afterSubmit(this, context);
			}
		}

		public Status getStatus()
		{
			return status;
		}

		public Response getResponse()
		{
			return submitResponse;
		}

		public Exception getError()
		{
			return error;
		}
	}

	/**
	 * The response an HTTP call got.
	 */
	private static class HttpResponseImpl implements Response
	{
		private final HttpResponse<String> httpResponse;
		private final long timeTaken;

		HttpResponseImpl(HttpResponse<String> httpResponse, long timeTaken)
		{
			this.httpResponse = httpResponse;
			this.timeTaken = timeTaken;
		}

		public String getContentAsString()
		{
			return httpResponse.body();
		}

		public StringToStringsMap getResponseHeaders()
		{
			StringToStringsMap headers = new StringToStringsMap();
			headers.putAll(httpResponse.headers().map());
			return headers;
		}

		public int getStatusCode()
		{
			return httpResponse.statusCode();
		}

		public long getTimeTaken()
		{
			return timeTaken;
		}
	}
}

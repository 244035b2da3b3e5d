package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.rest.discovery.DiscoveredRequest;
import com.eviware.soapui.impl.rest.discovery.DiscoveredResponse;
import com.eviware.soapui.impl.rest.discovery.ResponseModelItemConverter;
import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.types.StringToStringsMap;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds REST model items headlessly from a discovered HTTP request. createRestServiceHeadless
 * rejects a missing URL. It then calls createRestServiceHeadlessFromUri to create or reuse a
 * resource, add a method and request, and fill in parameters taken from the URI. Afterwards it
 * copies the body, the Content-Type, the headers and any converted response onto the request.
 * Headers in the shared ignore set are kept in the request headers but are not turned into header
 * parameters.
 */
public class ProRestServiceBuilder extends RestServiceBuilder {

	/**
	 * Filled once in the static initializer below, where it becomes case-insensitive and
	 * unmodifiable, so "content-type" matches "Content-Type".
	 */
	public static Set<String> REQUEST_HEADERS_TO_IGNORE;

	/**
	 * Immutable pair of a request URI and its HTTP method, used as input to
	 * createRestServiceHeadlessFromUri.
	 */
	public static class RequestInfo {

		private final String uri;
		private final RestRequestInterface.HttpMethod requestMethod;

		public RequestInfo(String uri, RestRequestInterface.HttpMethod requestMethod) {
			this.uri = uri;
			this.requestMethod = requestMethod;
		}

		public String getUri() {
			return uri;
		}

		public RestRequestInterface.HttpMethod getRequestMethod() {
			return requestMethod;
		}
	}

	/**
	 * One converter per builder, used to turn a discovered response into the request's response.
	 */
	private ResponseModelItemConverter responseConverter = new ResponseModelItemConverter();

	public RestRequest createRestServiceHeadless(WsdlProject project, DiscoveredRequest discoveredRequest) throws MalformedURLException {
		String url = discoveredRequest.getUrl();
		// A null or empty URL yields null, and nothing is added to the project.
		if (StringUtils.isNullOrEmpty(url)) {
			return null;
		}
		RequestInfo requestInfo = new RequestInfo(url, discoveredRequest.getRequestMethod());
		// Discovered requests always use REUSE_MODEL for the method as well as the resource.
		RestRequest restRequest = createRestServiceHeadlessFromUri(project, requestInfo, ModelCreationStrategy.REUSE_MODEL);
		restRequest.setRequestContent(discoveredRequest.getBody());
		String contentType = discoveredRequest.getHeader("Content-Type");
		// The media type is set only when the discovered request has a Content-Type header;
		// otherwise the request keeps its default.
		if (contentType != null) {
			restRequest.setMediaType(contentType);
		}

		DiscoveredResponse discoveredResponse = discoveredRequest.getResponse();
		copyHeadersToParams(discoveredRequest, restRequest);
		if (discoveredResponse != null) {
			restRequest.setResponse(responseConverter.convertResponse(discoveredResponse,
					restRequest), null);
		}
		return restRequest;
	}

	public RestRequest createRestServiceHeadlessFromUri(WsdlProject project, RequestInfo requestInfo,
			RestServiceBuilder.ModelCreationStrategy modelCreationStrategy) throws MalformedURLException {

		// The resource is always created with REUSE_MODEL whatever strategy is passed; the
		// strategy applies only to the new method.
		RestResource restResource = createResource(ModelCreationStrategy.REUSE_MODEL, project, requestInfo.getUri());
		RestMethod restMethod = addNewMethod(modelCreationStrategy, restResource, requestInfo.getRequestMethod());
		RestRequest restRequest = addNewRequest(restMethod);

		// Parameters extracted from the URI are applied to both the method's and the request's
		// parameter holders.
		copyParametersWithDefaultsOnResource(extractParams(requestInfo.getUri()), restMethod.getParams(),
				restRequest.getParams());
		return restRequest;
	}

	private void copyHeadersToParams(DiscoveredRequest discoveredRequest, RestRequest restRequest) {
		StringToStringsMap discoveredHeaders = discoveredRequest.getHeaders();
		if (discoveredHeaders == null) {
			return;
		}
		// The full header map is stored on the request, including ignored headers; the filtering
		// below applies only to the parameters it creates.
		restRequest.setRequestHeaders(discoveredRequest.getHeaders());
		for (Map.Entry<String, List<String>> entry : discoveredHeaders.entrySet()) {
			// For example, "X-Api-Key: [abc, def]" becomes a HEADER parameter X-Api-Key with value
			// "abc", while "content-length" is skipped as an ignored header.
			if (entry.getKey() != null && !REQUEST_HEADERS_TO_IGNORE.contains(entry.getKey())) {
				RestParamProperty param = restRequest.getParams().addProperty(entry.getKey());
				param.setStyle(RestParamsPropertyHolder.ParameterStyle.HEADER);
				// A header with an empty value list still gets a parameter, just with no value
				// set.
				if (!entry.getValue().isEmpty()) {
					param.setValue(entry.getValue().get(0));
				}
			}
		}
	}

	static {
		REQUEST_HEADERS_TO_IGNORE = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
		REQUEST_HEADERS_TO_IGNORE.addAll(Arrays.asList("Accept", "Accept-Charset", "Accept-Encoding", "Accept-Language",
				"Cache-Control", "Connection", "Content-Encoding", "Content-Length", "Content-Type", "Date", "Host",
				"If-None-Match", "If-Modified-Since", "Keep-Alive", "Pragma", "Proxy-Authenticate", "Proxy-Authorization",
				"Proxy-Connection", "Referer", "TE", "Trailer", "Transfer-Encoding", "Upgrade", "Upgrade-Insecure-Requests",
				"User-Agent", "Via", "Warning"));
		// Wrapped only after it has been filled, so later add calls on the set throw.
		REQUEST_HEADERS_TO_IGNORE = Collections.unmodifiableSet(REQUEST_HEADERS_TO_IGNORE);
	}
}

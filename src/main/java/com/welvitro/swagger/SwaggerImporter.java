/*
 * Builds a REST service in a project from a Swagger or OpenAPI definition read from a location.
 * importSwagger parses it with reference resolution, names the service from the title, takes the
 * endpoint and base path from the first server, then walks every path and calls addMethod for each
 * HTTP operation. addMethod creates the method and one request on it, and copies each named
 * parameter with its location style and schema default onto both. A definition that cannot be
 * parsed raises IllegalArgumentException carrying the parser messages.
 */
package com.welvitro.swagger;

import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.RestRequestInterface;
import com.eviware.soapui.impl.rest.RestResource;
import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.impl.rest.support.RestParamsPropertyHolder.ParameterStyle;
import com.eviware.soapui.impl.wsdl.WsdlProject;

import io.swagger.parser.OpenAPIParser;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.Operation;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.parser.OpenAPIV3Parser;
import io.swagger.v3.parser.core.models.ParseOptions;
import io.swagger.v3.parser.core.models.SwaggerParseResult;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads a Swagger/OpenAPI definition and adds a REST service for it to the project: a resource per
 * path, a method per operation with its parameters, and one request per method.
 */
public class SwaggerImporter
{
	/**
	 * Target project; each import adds a new interface to it.
	 */
	private final WsdlProject project;

	public SwaggerImporter(WsdlProject project)
	{
		this.project = project;
	}

	public AbstractRestService[] importSwagger(String url)
	{
		ParseOptions options = new ParseOptions();
		// Resolving replaces $ref references with the definitions they point to.
		options.setResolve(true);
		SwaggerParseResult result = new OpenAPIParser().readLocation(url, null, options);
		OpenAPI api = result.getOpenAPI();
		if (api == null)
		{
			// The Swagger 2.0 reader, tried last, leaves no messages; the OpenAPI 3 reader's tell what failed.
			List<String> messages = result.getMessages() != null ? result.getMessages()
					: new OpenAPIV3Parser().readLocation(url, null, options).getMessages();
			throw new IllegalArgumentException("Failed to read API definition from [" + url + "]: " + messages);
		}

		// Falls back to "API" when the info block or its title is missing.
		String name = api.getInfo() != null && api.getInfo().getTitle() != null ? api.getInfo().getTitle() : "API";
		RestService service = (RestService) project.addNewInterface(name, RestService.TYPE);
		if (api.getServers() != null && !api.getServers().isEmpty())
		{
			URI server = URI.create(api.getServers().get(0).getUrl());
			if (server.getScheme() != null)
			{
				service.addEndpoint(server.getScheme() + "://" + server.getRawAuthority());
			}
			// The base path is set even without a scheme, so a relative server /v1 sets only the
			// base path.
			service.setBasePath(server.getPath());
		}
		if (api.getPaths() != null)
		{
			for (Map.Entry<String, PathItem> path : api.getPaths().entrySet())
			{
				// The path template, e.g. /pets/{id}, serves as both the resource name and its
				// path.
				RestResource resource = service.addNewResource(path.getKey(), path.getKey());
				for (Map.Entry<PathItem.HttpMethod, Operation> operation : path.getValue().readOperationsMap().entrySet())
				{
					// Path-level parameters are passed along so every operation under the path
					// gets them.
					addMethod(resource, operation.getKey(), operation.getValue(), path.getValue().getParameters());
				}
			}
		}
		return new AbstractRestService[] {service};
	}

	private void addMethod(RestResource resource, PathItem.HttpMethod httpMethod, Operation operation,
			List<Parameter> pathParameters)
	{
		// Without an operationId the method is named after its verb, e.g. GET.
		RestMethod method = resource.addNewMethod(
				operation.getOperationId() != null ? operation.getOperationId() : httpMethod.name());
		// valueOf throws IllegalArgumentException for a verb name with no matching constant.
		method.setMethod(RestRequestInterface.HttpMethod.valueOf(httpMethod.name()));
		RestRequest request = method.addNewRequest("Request 1");
		// Uses the service endpoint added above, present only when the first server had a scheme.
		String[] endpoints = resource.getInterface().getEndpoints();
		if (endpoints.length > 0)
		{
			request.setEndpoint(endpoints[0]);
		}
		if (operation.getRequestBody() != null && operation.getRequestBody().getContent() != null
				&& !operation.getRequestBody().getContent().isEmpty())
		{
			// The first content type listed, e.g. application/json, becomes the request's media
			// type.
			request.setMediaType(operation.getRequestBody().getContent().keySet().iterator().next());
		}

		List<Parameter> parameters = new ArrayList<>();
		if (pathParameters != null)
		{
			parameters.addAll(pathParameters);
		}
		if (operation.getParameters() != null)
		{
			parameters.addAll(operation.getParameters());
		}
		for (Parameter parameter : parameters)
		{
			// Parameters without a name are skipped.
			if (parameter.getName() == null)
			{
				continue;
			}
			// in "path" maps to TEMPLATE and "header" to HEADER; "query", "cookie" and anything
			// else become QUERY.
			ParameterStyle style = "path".equals(parameter.getIn()) ? ParameterStyle.TEMPLATE
					: "header".equals(parameter.getIn()) ? ParameterStyle.HEADER : ParameterStyle.QUERY;
			// String.valueOf turns a schema default of 10 into "10"; no default leaves null.
			String defaultValue = parameter.getSchema() != null && parameter.getSchema().getDefault() != null
					? String.valueOf(parameter.getSchema().getDefault()) : null;
			// The method keeps the definition with its default, and the request gets the same
			// default as its current value.
			RestParamProperty methodParam = method.getParams().addProperty(parameter.getName());
			methodParam.setStyle(style);
			methodParam.setDefaultValue(defaultValue);
			RestParamProperty requestParam = request.getParams().addProperty(parameter.getName());
			requestParam.setStyle(style);
			requestParam.setValue(defaultValue);
		}
	}
}

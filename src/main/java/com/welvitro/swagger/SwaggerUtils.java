package com.welvitro.swagger;

import com.eviware.soapui.impl.wsdl.WsdlProject;

/**
 * Entry point for importing Swagger 1.x/2.0 and OpenAPI 3 definitions.
 */
public class SwaggerUtils
{
	/**
	 * One importer reads every supported version; the URL is read when the import runs.
	 */
	public static SwaggerImporter createSwaggerImporter(String url, WsdlProject project)
	{
		// Each call returns a new importer bound to the project.
		return new SwaggerImporter(project);
	}
}

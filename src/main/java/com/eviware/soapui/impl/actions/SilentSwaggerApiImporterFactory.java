package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.iface.Interface;
import com.welvitro.swagger.SwaggerImporter;
import com.welvitro.swagger.SwaggerUtils;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;

/**
 * Factory that creates importers for Swagger and OpenAPI definitions. The importer accepts a URL
 * by its file suffix alone, and imports it into the given project through SwaggerImporter.
 */
public class SilentSwaggerApiImporterFactory implements SilentApiImporterFactory {

	public SilentApiImporter createSilentImporter() {
		return new SwaggerApiImporter();
	}

	public Class<?> getFactoryType() {
		return SilentApiImporter.class;
	}

	public String getFormatName() {
		return "Swagger 1.x/2.0, OAS 3.0";
	}

	public static class SwaggerApiImporter implements SilentApiImporter {

		@Override
		public boolean acceptsURL(URL importedURL) {
			String lowerCaseURL = importedURL.toString().toLowerCase();
			// The match is on the end of the lowercased URL, so ".JSON" is accepted, but a URL
			// with a query string after the suffix is not.
			if (lowerCaseURL.endsWith(".json") || lowerCaseURL.endsWith(".yaml") || lowerCaseURL.endsWith(".swagger")) {
				return true;

			}

			return false;
		}

		@Override
		public Collection<Interface> importApi(URL importedURL, WsdlProject projectInstance) {
			String url = importedURL.toString();
			SwaggerImporter swaggerImporter = SwaggerUtils.createSwaggerImporter(url, projectInstance);

			AbstractRestService[] imported = swaggerImporter.importSwagger(url);
			// Only the first service the import returns is reported, even if more were created.
			return Arrays.<Interface>asList(imported[0]);
		}
	}
}

package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.rest.RestService;
import com.eviware.soapui.impl.rest.support.UrlRestLoader;
import com.eviware.soapui.impl.rest.support.WadlImporter;
import com.eviware.soapui.impl.wadl.WadlDefinitionContext;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.support.ModelItemNamer;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;

/**
 * Factory that creates WADL importers. The importer accepts a URL by its suffix and adds a new
 * REST service to the project. It loads the WADL from the URL into that service's definition
 * context and then builds the service from it. If any step fails, the new service is removed and
 * the error is rethrown as UnsupportedDefinitionException.
 */
public class SilentWadlApiImporterFactory implements SilentApiImporterFactory {

	public SilentApiImporter createSilentImporter() {
		return new WadlApiImporter();
	}

	public Class<?> getFactoryType() {
		return SilentApiImporter.class;
	}

	public String getFormatName() {
		return "WADL";
	}

	public static class WadlApiImporter implements SilentApiImporter {

		public boolean acceptsURL(URL importedURL) {
			String lowerCaseURL = importedURL.toString().toLowerCase();
			// "wadl" has no leading dot, so both "api.wadl" and ".../wadl" match, and every URL
			// ending in ".xml" is accepted too.
			if (lowerCaseURL.endsWith("wadl") || lowerCaseURL.endsWith(".xml"))
				return true;
			return false;
		}

		public Collection<Interface> importApi(URL importedURL, WsdlProject projectInstance)
				throws UnsupportedDefinitionException {
			// The service is added to the project before loading, with a name made from "Service"
			// and the project's existing interfaces.
			RestService restService = (RestService) projectInstance.addNewInterface(
					ModelItemNamer.createName("Service", projectInstance.getInterfaceList()), RestService.TYPE);
			try {
				WadlDefinitionContext context = restService.getDefinitionContext();

				String url = importedURL.toString();
				// The definition is loaded into the context before WadlImporter reads the same
				// URL.
				context.load(new UrlRestLoader(url));
				RestService imported = new WadlImporter(restService).initFromWadl(url);
				return Arrays.<Interface>asList(imported);
			} catch (Exception e) {
				// Any failure removes the half-built service from the project, so a failed import
				// leaves no empty interface behind.
				projectInstance.removeInterface(restService);
				throw new UnsupportedDefinitionException(e);
			}
		}
	}
}

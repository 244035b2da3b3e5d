package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.iface.Interface;

import java.net.URL;
import java.util.Collection;

/**
 * Imports an API definition into a project without asking the user anything.
 */
public interface SilentApiImporter
{
	/**
	 * Whether this importer can read the definition at the URL.
	 */
	boolean acceptsURL(URL importedURL);

	/**
	 * Throws UnsupportedDefinitionException when the definition cannot be imported.
	 */
	Collection<Interface> importApi(URL importedURL, WsdlProject projectInstance) throws UnsupportedDefinitionException;
}

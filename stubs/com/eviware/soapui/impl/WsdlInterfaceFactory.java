// Stand-in for the platform's class WsdlInterfaceFactory: reads a WSDL into SOAP interfaces of a project.
package com.eviware.soapui.impl;

import com.eviware.soapui.impl.support.definition.support.InvalidDefinitionException;
import com.eviware.soapui.impl.wsdl.WsdlInterface;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.SoapUIException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WsdlInterfaceFactory
{
	private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

	/**
	 * Adds an interface for each binding of the WSDL, with an operation for each of its
	 * operations.
	 */
	public static WsdlInterface[] importWsdl(WsdlProject project, String url, boolean createRequests)
			throws SoapUIException
	{
		Element definitions;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			definitions = factory.newDocumentBuilder().parse(url).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new InvalidDefinitionException("Failed to read WSDL from [" + url + "]: " + e.getMessage(), e);
		}
		// The createRequests argument is ignored in this stub, so operations get no requests; the
		// platform adds a request to each imported operation when it is true.
		List<WsdlInterface> interfaces = new ArrayList<>();
		NodeList bindings = definitions.getElementsByTagNameNS(WSDL_NS, "binding");
		for (int i = 0; i < bindings.getLength(); i++)
		{
			Element binding = (Element) bindings.item(i);
			WsdlInterface iface = (WsdlInterface) project.addNewInterface(binding.getAttribute("name"), WsdlInterface.TYPE);
			iface.getConfig().setDefinition(url);
			NodeList operations = binding.getElementsByTagNameNS(WSDL_NS, "operation");
			for (int j = 0; j < operations.getLength(); j++)
			{
				iface.addNewOperation(((Element) operations.item(j)).getAttribute("name"));
			}
			interfaces.add(iface);
		}
		if (interfaces.isEmpty())
		{
			throw new InvalidDefinitionException("[" + url + "] holds no WSDL binding", null);
		}
		return interfaces.toArray(new WsdlInterface[0]);
	}
}

// Stand-in for the platform's class WsdlOperation: an operation of a SOAP interface.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.OperationConfig;
import com.eviware.soapui.model.iface.Operation;
import com.eviware.soapui.model.iface.Request;

import java.util.Collections;
import java.util.List;

public class WsdlOperation extends AbstractWsdlModelItem<OperationConfig> implements Operation
{
	private final WsdlInterface iface;

	public WsdlOperation( WsdlInterface iface, OperationConfig config )
	{
		super( config, iface, "/operation.png" );
		this.iface = iface;
	}

	public WsdlInterface getInterface()
	{
		return iface;
	}

	public List<Request> getRequestList()
	{
		// Always empty in this stub, whatever the config holds, while soapUI lists the operation's
		// requests.
		return Collections.emptyList();
	}
}

// Stand-in for the platform's class WsdlInterface: a SOAP interface with its operations.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.config.OperationConfig;
import com.eviware.soapui.config.WsdlInterfaceConfig;
import com.eviware.soapui.impl.support.AbstractInterface;
import com.eviware.soapui.model.iface.Operation;

import java.util.ArrayList;
import java.util.List;

public class WsdlInterface extends AbstractInterface<WsdlInterfaceConfig>
{
	public static final String TYPE = "wsdl";
	private final List<Operation> operations = new ArrayList<Operation>();

	public WsdlInterface( WsdlProject project, WsdlInterfaceConfig config )
	{
		super( config, project, "/interface.png" );
		for( OperationConfig operation : config.getOperationList() )
			operations.add( new WsdlOperation( this, operation ) );
	}

	public List<Operation> getOperationList()
	{
		return operations;
	}

	public WsdlOperation addNewOperation( String name )
	{
		WsdlOperation operation = new WsdlOperation( this, getConfig().addNewOperation() );
		operation.setName( name );
		operations.add( operation );
		return operation;
	}
}

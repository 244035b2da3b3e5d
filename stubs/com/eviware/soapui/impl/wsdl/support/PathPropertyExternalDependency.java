// Stand-in for the platform's class PathPropertyExternalDependency: an external file named by a path property.
package com.eviware.soapui.impl.wsdl.support;

import com.eviware.soapui.impl.wsdl.teststeps.SimplePathPropertySupport;

public class PathPropertyExternalDependency implements ExternalDependency
{
	private final SimplePathPropertySupport pathSupport;

	public PathPropertyExternalDependency( SimplePathPropertySupport pathSupport )
	{
		this.pathSupport = pathSupport;
	}
}

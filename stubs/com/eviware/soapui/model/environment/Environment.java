// Stand-in for the platform's interface Environment: a named set of endpoints of a project.
package com.eviware.soapui.model.environment;

public interface Environment
{
	String getId();

	String getName();

	String[] getEndpoints();
}

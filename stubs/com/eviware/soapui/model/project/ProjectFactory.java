// Stand-in for the platform's interface ProjectFactory: creates projects of one kind.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.SoapUIException;

public interface ProjectFactory<T extends Project>
{
	T createNew( String path, Workspace workspace ) throws SoapUIException;
}

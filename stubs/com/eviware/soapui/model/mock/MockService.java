// Stand-in for the platform's interface MockService: a virtual service answering requests.
package com.eviware.soapui.model.mock;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;

import java.util.List;

public interface MockService extends ModelItem
{
	Project getProject();

	List<? extends MockOperation> getMockOperationList();

	void addMockRunListener( MockRunListener listener );

	void removeMockRunListener( MockRunListener listener );
}

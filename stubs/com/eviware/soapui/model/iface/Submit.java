// Stand-in for the platform's interface Submit: one sending of a request and its outcome.
package com.eviware.soapui.model.iface;

public interface Submit
{
	enum Status
	{
		INITIALIZED, RUNNING, CANCELED, FINISHED, ERROR
	}

	Status getStatus();

	Response getResponse();

	Exception getError();
}

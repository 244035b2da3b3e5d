// Stand-in for the platform's class RestTestRequest: the request of a REST test step, a copy kept in the step.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.RestRequestConfig;
import com.eviware.soapui.impl.rest.RestMethod;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.model.iface.Response;
import com.eviware.soapui.model.iface.SubmitContext;

import java.util.ArrayList;
import java.util.List;

public class RestTestRequest extends RestRequest implements TestRequest
{
	private volatile List<String> failedAssertions = new ArrayList<String>();

	public RestTestRequest( RestMethod method, RestRequestConfig config )
	{
		super( method, config, false );
	}

	/**
	 * Adds a check by name, kept in the request's element: "Valid HTTP Status Codes" (a 2xx status)
	 * or "Response SLA" (an answer within 200 ms).
	 */
	public void addAssertion( String name )
	{
		getConfig().addAssertion( name );
	}

	/**
	 * The names of the checks that the last response failed.
	 */
	public List<String> getFailedAssertions()
	{
		return failedAssertions;
	}

	@Override
	public void setResponse( Response response, SubmitContext context )
	{
		List<String> failed = new ArrayList<String>();
		// Fixed rules here; soapUI's assertions take configured status codes and an SLA.
		for( String name : getConfig().getAssertionList() )
			if( response != null && ( name.equals( "Valid HTTP Status Codes" ) ? response.getStatusCode() / 100 != 2
					: name.equals( "Response SLA" ) && response.getTimeTaken() > 200 ) )
				failed.add( name );
		failedAssertions = failed;
		super.setResponse( response, context );
	}
}

// Stand-in for the platform's class RestRequestStepFactory: makes the configuration of a REST test step from a request of the project.
package com.eviware.soapui.impl.wsdl.teststeps.registry;

import com.eviware.soapui.config.RestRequestStepConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.wsdl.teststeps.RestTestRequestStep;

public class RestRequestStepFactory
{
	/**
	 * The step sends a copy of the request and keeps pointing at the request's method.
	 */
	public static TestStepConfig createConfig( RestRequest request, String stepName )
	{
		TestStepConfig config = TestStepConfig.Factory.newInstance();
		config.setType( RestTestRequestStep.STEP_TYPE );
		config.setName( stepName );
		RestRequestStepConfig stepConfig = ( RestRequestStepConfig )config.addNewConfig().changeType( RestRequestStepConfig.type );
		stepConfig.setService( request.getOperation().getInterface().getName() );
		stepConfig.setResourcePath( request.getResource().getFullPath() );
		stepConfig.setMethodName( request.getRestMethod().getName() );
		stepConfig.addNewRestRequest().set( request.getConfig() );
		stepConfig.getRestRequest().setName( stepName );
		return config;
	}
}

// Stand-in for the platform's class ProFeatureHintRequestListener: watches the submits of a request and shows a hint after a series of them or after a parameter change.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.impl.rest.RestRequest;
import com.eviware.soapui.impl.rest.support.RestParamProperty;
import com.eviware.soapui.model.iface.Submit;
import com.eviware.soapui.model.iface.SubmitContext;
import com.eviware.soapui.model.iface.SubmitListener;

public class ProFeatureHintRequestListener implements SubmitListener
{
	private static final int SERIES_LENGTH = 3;
	private final RestRequest request;
	private final RequestHintComponent hintComponent;
	private int submitCount;
	private String lastParameters;
	private boolean released;

	public ProFeatureHintRequestListener( RestRequest request, RequestHintComponent hintComponent )
	{
		this.request = request;
		this.hintComponent = hintComponent;
	}

	public boolean beforeSubmit( Submit submit, SubmitContext context )
	{
		return true;
	}

	public void afterSubmit( Submit submit, SubmitContext context )
	{
		if( released )
			return;
		submitCount++;
		StringBuilder parameters = new StringBuilder();
		for( RestParamProperty parameter : request.getParams().getProperties() )
			parameters.append( parameter.getName() ).append( '=' ).append( parameter.getValue() ).append( '&' );
		if( lastParameters != null && !lastParameters.equals( parameters.toString() )
				&& ProFeatureHint.TEST_CASE_WHEN_DIFFERENT_PARAMETERS.isEnabled() )
			hintComponent.showHint( ProFeatureHint.TEST_CASE_WHEN_DIFFERENT_PARAMETERS );
		else if( submitCount >= SERIES_LENGTH && ProFeatureHint.TEST_CASE_WHEN_SERIES_OF_REQUESTS.isEnabled() )
			hintComponent.showHint( ProFeatureHint.TEST_CASE_WHEN_SERIES_OF_REQUESTS );
		lastParameters = parameters.toString();
	}

	/**
	 * No more hints after this.
	 */
	public void release()
	{
		released = true;
	}
}

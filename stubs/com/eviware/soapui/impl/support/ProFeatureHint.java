// Stand-in for the platform's enum ProFeatureHint: hints pointing at product features, each one can be switched off in the settings.
package com.eviware.soapui.impl.support;

import com.welvitro.ready.core.ApplicationEnvironment;

public enum ProFeatureHint
{
	TEST_CASE_WHEN_SERIES_OF_REQUESTS( "Sending a series of requests? Put them in a test case to run them together." ),
	TEST_CASE_WHEN_DIFFERENT_PARAMETERS( "Trying different parameter values? A data-driven test case can run them all." );

	private final String text;

	ProFeatureHint( String text )
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * A hint is on until its setting is switched off.
	 */
	public boolean isEnabled()
	{
		String id = ProFeatureHint.class.getSimpleName() + "@" + name();
		return !ApplicationEnvironment.getSettings().isSet( id ) || ApplicationEnvironment.getSettings().getBoolean( id );
	}
}

/*
 * A Guice module that gives the injector the running SoapUICore and attaches a type listener for
 * action group injection.
 */
package com.welvitro.ready.core;

import com.eviware.soapui.SoapUICore;
import com.google.inject.AbstractModule;
import com.google.inject.matcher.Matchers;
import com.welvitro.ready.actions.annotations.InjectActionGroupTypeListener;

/**
 * Core bindings: the running SoapUICore, and action groups injected into @InjectActionGroup fields.
 */
public class ReadyApiCoreModule extends AbstractModule implements ScannableReadyApiModule
{
	private final SoapUICore core;

	public ReadyApiCoreModule( SoapUICore core )
	{
		this.core = core;
	}

	public String getName()
	{
		return "ReadyApiCoreModule";
	}

	@Override
	protected void configure()
	{
		// Every injection of SoapUICore gets the same instance passed to the constructor.
		bind( SoapUICore.class ).toInstance( core );
		// Matchers.any() makes the listener see every type the injector creates.
		bindListener( Matchers.any(), new InjectActionGroupTypeListener() );
	}
}

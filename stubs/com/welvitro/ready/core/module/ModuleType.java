// Stand-in for the platform's enum ModuleType: the modules of the main window.
package com.welvitro.ready.core.module;

public enum ModuleType
{
	DASHBOARD( "Dashboard" ),
	PROJECTS( "Projects" ),
	SOAPUI_NG( "Functional" );

	private final String id;

	ModuleType( String id )
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}

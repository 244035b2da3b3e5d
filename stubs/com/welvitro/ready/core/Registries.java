// Stand-in for the platform's class Registries: the application's action, panel builder and listener registries.
package com.welvitro.ready.core;

import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.ui.desktop.PanelBuilderRegistry;

public class Registries
{
	private static final SoapUIActionRegistry ACTION_REGISTRY = new SoapUIActionRegistry();
	private static final PanelBuilderRegistry PANEL_BUILDER_REGISTRY = new PanelBuilderRegistry();
	private static final ListenerRegistry LISTENER_REGISTRY = new ListenerRegistry();

	public static SoapUIActionRegistry getActionRegistry()
	{
		return ACTION_REGISTRY;
	}

	public static PanelBuilderRegistry getPanelBuilderRegistry()
	{
		return PANEL_BUILDER_REGISTRY;
	}

	public static ListenerRegistry getListenerRegistry()
	{
		return LISTENER_REGISTRY;
	}
}

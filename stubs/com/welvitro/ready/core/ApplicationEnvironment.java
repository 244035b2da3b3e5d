// Stand-in for the platform's class ApplicationEnvironment: the running core, workspace and settings.
package com.welvitro.ready.core;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.SoapUICore;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;

public class ApplicationEnvironment
{
	public static SoapUICore getSoapUICore()
	{
		return SoapUI.getSoapUICore();
	}

	public static Workspace getWorkspace()
	{
		return SoapUI.getWorkspace();
	}

	public static Settings getSettings()
	{
		return SoapUI.getSettings();
	}
}

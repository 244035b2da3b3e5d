// Stand-in for the platform's class SoapUI: static access to the core, workspace, desktop, settings and logs.
package com.eviware.soapui;

import com.eviware.soapui.impl.settings.SettingsImpl;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.SoapUIActionRegistry;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.core.Registries;

import org.apache.log4j.Logger;

public class SoapUI
{
	private static SoapUICore soapUICore;
	private static Workspace workspace;
	private static SoapUIDesktop desktop;

	/**
	 * Made with in-memory settings on first use when the start has not set one.
	 */
	public static synchronized SoapUICore getSoapUICore()
	{
		if( soapUICore == null )
			soapUICore = new SoapUICore( new SettingsImpl() );
		return soapUICore;
	}

	public static synchronized void setSoapUICore( SoapUICore core )
	{
		soapUICore = core;
	}

	public static Settings getSettings()
	{
		return getSoapUICore().getSettings();
	}

	public static Workspace getWorkspace()
	{
		return workspace;
	}

	public static void setWorkspace( Workspace newWorkspace )
	{
		workspace = newWorkspace;
	}

	public static SoapUIDesktop getDesktop()
	{
		return desktop;
	}

	public static void setDesktop( SoapUIDesktop newDesktop )
	{
		desktop = newDesktop;
	}

	public static SoapUIActionRegistry getActionRegistry()
	{
		return Registries.getActionRegistry();
	}

	public static boolean usingGraphicalEnvironment()
	{
		return desktop != null;
	}

	public static void logError( Throwable e )
	{
		Logging.logError( e );
	}

	public static Logger getErrorLog()
	{
		return Logging.getErrorLog();
	}
}

/*
 * Reads the dashboard mode from a JVM property once, when the class loads, and builds a single
 * shared DashboardUpdater; both are reached only through static accessors, since the class cannot
 * be instantiated.
 */
package com.welvitro.ready.core;

import com.eviware.soapui.SoapUI;
import com.welvitro.ready.dashboard.DashboardMode;

import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Core
{
	private static Logger logger = LoggerFactory.getLogger( Core.class );

	private static final String DASHBOARD_UPDATE_URL_PROPERTY = "dashboard.update.url";
	private static final String DEFAULT_DASHBOARD_UPDATE_URL = "http://updates.example/dashboard";
	private static final String DASHBOARD_UPDATE_URL = System.getProperty( DASHBOARD_UPDATE_URL_PROPERTY, DEFAULT_DASHBOARD_UPDATE_URL );

	public static final String ENABLE_DASHBOARD_PROPERTY = "readyapi.dashboard.mode";
	private static DashboardMode DASHBOARD_MODE;

	private static DashboardUpdater dashboardUpdater;

	static
	{
		// Matching ignores case, and any value other than DISABLED or HISTORY_DISABLED yields
		// ENABLED, including a missing property; for example, "history_disabled" gives
		// DATA_COLLECTION_DISABLED.
		String dashboardMode = System.getProperty( ENABLE_DASHBOARD_PROPERTY, "ENABLED" );
		if( dashboardMode.equalsIgnoreCase( "DISABLED" ) )
		{
			DASHBOARD_MODE = DashboardMode.DASHBOARD_MODULE_DISABLED;
		}
		else if( dashboardMode.equalsIgnoreCase( "HISTORY_DISABLED" ) )
		{
			DASHBOARD_MODE = DashboardMode.DATA_COLLECTION_DISABLED;
		}
		else
		{
			DASHBOARD_MODE = DashboardMode.ENABLED;
		}

		// A failure here is only logged, so getDashboardUpdater can return null and callers must
		// check for it.
		try
		{
			dashboardUpdater = new DashboardUpdater( DASHBOARD_UPDATE_URL, ReadyApiCoreModule.READY_API_VERSION, Executors.newFixedThreadPool( 2 ) );
		}
		catch( Exception e )
		{
			logger.error( "Failed to initialize dashboard updater", e );
		}
	}

	private Core()
	{
	}

	public static DashboardUpdater getDashboardUpdater()
	{
		return dashboardUpdater;
	}

	/**
	 * Whether the Dashboard is enabled in the current instance. It can be disabled by setting a JVM property:
	 * {@value #ENABLE_DASHBOARD_PROPERTY}.
	 *
	 * @return Whether the Dashboard is enabled in the current instance
	 */
	public static boolean isDashboardEnabled()
	{
		// Both conditions must hold: DATA_COLLECTION_DISABLED reports false here, and so does
		// ENABLED without a graphical environment.
		if( !DASHBOARD_MODE.equals( DashboardMode.ENABLED ) || !SoapUI.usingGraphicalEnvironment() )
		{
			return false;
		}
		return true;
	}

	public static DashboardMode getDashboardMode()
	{
		return DASHBOARD_MODE;
	}

	/**
	 * Overrides the mode read from the property at class load.
	 */
	public static void setDashboardMode( DashboardMode mode )
	{
		DASHBOARD_MODE = mode;
	}
}

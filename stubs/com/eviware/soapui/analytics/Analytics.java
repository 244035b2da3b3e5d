// Stand-in for the platform's class Analytics: usage tracking, which records nothing here.
package com.eviware.soapui.analytics;

import com.welvitro.analytics.AnalyticsManager;

public class Analytics
{
	public static void trackAction( ReadyApiActions action, String... params )
	{
	}

	public static void trackAction( AnalyticsManager.Category category, ReadyApiActions action )
	{
	}

	public static void trackAction( AnalyticsManager.Category category, ReadyApiActions action, String... params )
	{
	}
}

// Stand-in for the platform's class AnalyticsManager: only its event categories are used here.
package com.welvitro.analytics;

public class AnalyticsManager
{
	public enum Category
	{
		ACTION
	}
}

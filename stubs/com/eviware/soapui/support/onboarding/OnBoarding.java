// Stand-in for the platform's class OnBoarding: the guided tutorial, which this build does not run.
package com.eviware.soapui.support.onboarding;

public class OnBoarding
{
	/**
	 * No tutorial is ever started here, so hints are never held back for one.
	 */
	public static boolean isTutorialMode()
	{
		return false;
	}
}

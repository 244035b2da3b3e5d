// Stand-in for the platform's class LicenseUtil: licence checks on a licence service.
package com.welvitro.ready.license.util;

import com.welvitro.ready.license.api.LicenseManagerService;

public class LicenseUtil
{
	public static boolean trialLicenseExists( LicenseManagerService service )
	{
		return service != null && service.isTrialLicense();
	}
}

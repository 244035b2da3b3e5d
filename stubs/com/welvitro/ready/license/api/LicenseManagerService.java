// Stand-in for the platform's interface LicenseManagerService: the licence state of one module.
package com.welvitro.ready.license.api;

public interface LicenseManagerService
{
	boolean isValidLicensePresent();

	boolean isTrialLicense();
}

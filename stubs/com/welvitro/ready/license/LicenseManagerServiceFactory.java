// Stand-in for the platform's class LicenseManagerServiceFactory: licence services that always refuse (no licence, no trial).
package com.welvitro.ready.license;

import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

public class LicenseManagerServiceFactory
{
	private static final LicenseManagerServiceFactory INSTANCE = new LicenseManagerServiceFactory();

	private static final LicenseManagerService NO_LICENSE = new LicenseManagerService()
	{
		public boolean isValidLicensePresent()
		{
			return false;
		}

		public boolean isTrialLicense()
		{
			return false;
		}
	};

	public static LicenseManagerServiceFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Ignores the module, always reporting no valid or trial licence; the real factory answers per
	 * module.
	 */
	public LicenseManagerService getLicenseManagerServiceForModule( LicensedModule module )
	{
		return NO_LICENSE;
	}

	public static boolean isValidLicensePresentForAtLeastOneModule( LicensedModule... modules )
	{
		for( LicensedModule module : modules )
			if( INSTANCE.getLicenseManagerServiceForModule( module ).isValidLicensePresent() )
				return true;
		return false;
	}
}

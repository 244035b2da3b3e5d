// Stand-in for the platform's enum LicensedModule: the separately licensed product modules.
package com.welvitro.ready.license.protection;

public enum LicensedModule
{
	SoapUIPro,
	SoapUING,
	Secure,
	loadUI,
	ServiceV
}

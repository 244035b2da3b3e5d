// Stand-in for the platform's class SecurityScan: one scan of a security test on a test step.
package com.eviware.soapui.security.scan;

import com.eviware.soapui.config.SecurityScanConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.security.SecurityTest;

public class SecurityScan extends AbstractWsdlModelItem<SecurityScanConfig>
{
	public static final String[] SCAN_TYPES = { "SQL Injection", "XPath Injection", "Cross Site Scripting",
			"Fuzzing Scan", "Malformed XML", "Boundary Scan", "Invalid Types", "XML Bomb" };

	public SecurityScan( SecurityTest securityTest, SecurityScanConfig config )
	{
		super( config, securityTest, "/security_scan.png" );
	}

	public String getType()
	{
		return getConfig().getType();
	}
}

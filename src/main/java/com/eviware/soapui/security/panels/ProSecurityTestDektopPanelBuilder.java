/*
 * Builds the desktop panel for a security test by returning the extended
 * ProSecurityTestDesktopPanel for whatever SecurityTest is passed.
 */
package com.eviware.soapui.security.panels;

import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.ui.desktop.DesktopPanel;

public class ProSecurityTestDektopPanelBuilder<T extends SecurityTest> extends SecurityTestPanelBuilder<T>
{
	public DesktopPanel buildDesktopPanel( SecurityTest securityTest )
	{
		return new ProSecurityTestDesktopPanel( securityTest );
	}
}

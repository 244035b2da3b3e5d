/*
 * Toolbar variant of JdbcAction that records an OPEN_JDBC analytics action every time it builds
 * its component, then delegates to the parent.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.awt.Component;

public class JdbcFromToolbarAction extends JdbcAction {

	@Override
	protected Component buildComponent(WsdlProjectPro project) {
			Analytics.trackAction(ReadyApiActions.OPEN_JDBC);
		return super.buildComponent(project);
	}


}

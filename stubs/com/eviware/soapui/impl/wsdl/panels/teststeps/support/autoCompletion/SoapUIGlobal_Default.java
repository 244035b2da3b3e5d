// Stand-in for the platform's class SoapUIGlobal_Default: completion-only type naming the variables every script has.
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.model.propertyexpansion.PropertyExpansionContext;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_Default
{
	public static Logger log;
	public static PropertyExpansionContext context;
}

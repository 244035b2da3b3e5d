package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.model.propertyexpansion.PropertyExpansionContext;

import org.apache.log4j.Logger;

/**
 * Completion-only type naming the variables every script has.
 */
public abstract class SoapUIGlobal_Default
{
	/**
	 * Each public field here is offered to every script as a variable.
	 */
	public static Logger log;
	public static PropertyExpansionContext context;
}

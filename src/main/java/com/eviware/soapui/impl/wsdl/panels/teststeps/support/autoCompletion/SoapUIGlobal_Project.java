/*
 * Declares as static fields the globals, with their names and types, that completion offers for
 * project scripts when this class is chosen as self.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.testsuite.ProjectRunContext;
import com.eviware.soapui.model.testsuite.ProjectRunner;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_Project {
    public static Logger log;
    public static ProjectRunner runner;
    public static ProjectRunContext context;
    public static WsdlProject project;
}

/*
 * Declares as static fields the globals, with their names and types, that completion offers for
 * test suite scripts when this class is self.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteRunContext;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_TestSuite {
    public static Logger log;
    public static TestSuiteRunner runner;
    public static TestSuiteRunContext context;
    public static WsdlTestSuite testSuite;
}

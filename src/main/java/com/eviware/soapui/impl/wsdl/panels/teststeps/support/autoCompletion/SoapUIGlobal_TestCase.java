/*
 * Declares as static fields the globals, with their names and types, that completion offers for
 * test case scripts when this class is chosen as self.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_TestCase {
    public static Logger log;
    public static TestCaseRunner testRunner;
    public static TestCaseRunContext context;
    public static WsdlTestCase testCase;
}

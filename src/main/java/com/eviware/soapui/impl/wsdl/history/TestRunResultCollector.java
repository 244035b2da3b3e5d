/*
 * Merges the project, test run, test suite and LoadUI run listener interfaces into one type, so a
 * single object can receive run events at every level.
 */
package com.eviware.soapui.impl.wsdl.history;

import com.eviware.soapui.model.testsuite.ProjectRunListener;
import com.eviware.soapui.model.testsuite.TestRunListener;
import com.eviware.soapui.model.testsuite.TestSuiteRunListener;
import com.eviware.soapui.security.support.LoadUITestRunListener;

public interface TestRunResultCollector extends ProjectRunListener, TestRunListener, TestSuiteRunListener,
        LoadUITestRunListener {

}

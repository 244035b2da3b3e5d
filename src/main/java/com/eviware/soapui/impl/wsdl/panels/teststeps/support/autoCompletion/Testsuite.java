/*
 * Declares a single static field, named TestRunner and of the same type.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.model.testsuite.TestRunner;

public abstract class Testsuite {
    public static TestRunner TestRunner;
}

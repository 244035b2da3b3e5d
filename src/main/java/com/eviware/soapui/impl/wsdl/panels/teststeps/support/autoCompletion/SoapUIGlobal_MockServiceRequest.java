/*
 * Declares as static fields the globals, with their names and types, that completion offers for
 * mock service request scripts when this class is self.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.model.mock.MockRequest;
import com.eviware.soapui.model.mock.MockRunContext;
import com.eviware.soapui.model.mock.MockRunner;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_MockServiceRequest {
    public static Logger log;
    public static MockRunContext context;
    public static MockRunner mockRunner;
    public static MockRequest mockRequest;
}

/*
 * Declares as static fields the name and type of each global that completion offers for mock
 * operation scripts when this class is chosen as self.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.model.mock.MockOperation;
import com.eviware.soapui.model.mock.MockRequest;
import com.eviware.soapui.model.mock.MockRunContext;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_MockOperationScript {
    public static MockRequest mockRequest;
    public static MockRunContext context;
    public static MockRunContext requestContext;
    public static Logger log;
    public static MockOperation mockOperation;
}

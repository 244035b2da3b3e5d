/*
 * Declares as static fields the name and type of each global that completion offers for mock
 * response scripts when this class is chosen as self.
 */
package com.eviware.soapui.impl.wsdl.panels.teststeps.support.autoCompletion;

import com.eviware.soapui.model.mock.MockRequest;
import com.eviware.soapui.model.mock.MockResponse;
import com.eviware.soapui.model.mock.MockRunContext;

import org.apache.log4j.Logger;

public abstract class SoapUIGlobal_MockResponse {
    public static MockRunContext context;
    public static MockRequest mockRequest;
    public static MockResponse mockResponse;
    public static Logger log;
    public static MockRunContext requestContext;
}

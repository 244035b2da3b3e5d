// Stand-in for the platform's interface TestRequest: marks a request that belongs to a test step.
package com.eviware.soapui.impl.wsdl.teststeps;

public interface TestRequest
{
}

// Stand-in for the platform's interface ExternalDependency: a file outside the project that a model item needs.
package com.eviware.soapui.impl.wsdl.support;

public interface ExternalDependency
{
}

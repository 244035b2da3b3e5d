// Stand-in for the platform's interface TestRunContext: properties shared while a test runs.
package com.eviware.soapui.model.testsuite;

public interface TestRunContext
{
	Object getProperty( String name );

	void setProperty( String name, Object value );
}

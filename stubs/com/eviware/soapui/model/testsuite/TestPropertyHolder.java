// Stand-in for the platform's interface TestPropertyHolder: named string properties of an item.
package com.eviware.soapui.model.testsuite;

public interface TestPropertyHolder
{
	String[] getPropertyNames();

	String getPropertyValue( String name );

	void setPropertyValue( String name, String value );
}

// Stand-in for the platform's interface LoadTestModelItem: a load test of a test case.
package com.eviware.soapui.model.load;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestCase;

public interface LoadTestModelItem extends TestModelItem
{
	TestCase getTestCase();
}

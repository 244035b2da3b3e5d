// Stand-in for the platform's interface PropertyExpansionContext: the properties that ${name} expansions read.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.model.testsuite.TestRunContext;

public interface PropertyExpansionContext extends TestRunContext
{
}

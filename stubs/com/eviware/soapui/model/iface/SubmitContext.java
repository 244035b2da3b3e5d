// Stand-in for the platform's interface SubmitContext: the properties of one submit of a request.
package com.eviware.soapui.model.iface;

import com.eviware.soapui.model.propertyexpansion.PropertyExpansionContext;

public interface SubmitContext extends PropertyExpansionContext
{
}

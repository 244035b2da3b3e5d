// Stand-in for the platform's interface LoadUITestRunListener: told about LoadUI test runs (no LoadUI runs in this build).
package com.eviware.soapui.security.support;

public interface LoadUITestRunListener
{
}

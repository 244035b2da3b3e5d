// Stand-in for the platform's class ResolveContext: what must be resolved (e.g. missing files) after a project is loaded; nothing collects into it here.
package com.eviware.soapui.support.resolver;

public class ResolveContext<T>
{
}

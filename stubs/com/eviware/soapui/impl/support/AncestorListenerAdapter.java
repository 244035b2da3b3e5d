// Stand-in for the platform's class AncestorListenerAdapter: an AncestorListener that ignores every event unless overridden.
package com.eviware.soapui.impl.support;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class AncestorListenerAdapter implements AncestorListener
{
	public void ancestorAdded( AncestorEvent event )
	{
	}

	public void ancestorRemoved( AncestorEvent event )
	{
	}

	public void ancestorMoved( AncestorEvent event )
	{
	}
}

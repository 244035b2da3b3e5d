// Stand-in for the platform's class PopupMenuListenerAdapter: a PopupMenuListener with empty methods.
package com.eviware.soapui.support.swing;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PopupMenuListenerAdapter implements PopupMenuListener
{
	public void popupMenuWillBecomeVisible( PopupMenuEvent e )
	{
	}

	public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
	{
	}

	public void popupMenuCanceled( PopupMenuEvent e )
	{
	}
}

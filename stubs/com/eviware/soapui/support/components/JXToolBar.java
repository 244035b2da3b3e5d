// Stand-in for the platform's class JXToolBar: a toolbar with fixed-size items and glue.
package com.eviware.soapui.support.components;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class JXToolBar extends JToolBar
{
	/**
	 * Adds the component at its preferred size, so the toolbar does not stretch it.
	 */
	public <T extends JComponent> T addFixed( T component )
	{
		component.setMaximumSize( component.getPreferredSize() );
		add( component );
		return component;
	}

	public void addGlue()
	{
		add( Box.createHorizontalGlue() );
	}
}

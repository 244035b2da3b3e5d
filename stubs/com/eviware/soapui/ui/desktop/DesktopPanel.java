// Stand-in for the platform's interface DesktopPanel: an editor shown in a tab of the main window.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;

import javax.swing.JComponent;

public interface DesktopPanel
{
	String getTitle();

	ModelItem getModelItem();

	JComponent getComponent();

	/**
	 * Asked before the tab closes; false keeps it open.
	 */
	boolean onClose( boolean canCancel );
}

// Stand-in for the platform's interface Inspector: a named tab of a JInspectorPanel.
package com.eviware.soapui.support.components;

import javax.swing.JComponent;

public interface Inspector
{
	String getInspectorId();

	String getTitle();

	String getDescription();

	JComponent getComponent();

	void release();
}

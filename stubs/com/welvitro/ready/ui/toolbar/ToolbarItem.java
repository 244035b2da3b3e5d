// Stand-in for the platform's interface ToolbarItem: a component shown in the main toolbar.
package com.welvitro.ready.ui.toolbar;

import javax.swing.JComponent;

public interface ToolbarItem
{
	JComponent getComponent();
}

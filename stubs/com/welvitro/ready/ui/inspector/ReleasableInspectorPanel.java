// Stand-in for the platform's class ReleasableInspectorPanel: the panel a transaction inspector shows its components in.
package com.welvitro.ready.ui.inspector;

import javax.swing.JPanel;

public class ReleasableInspectorPanel extends JPanel
{
}

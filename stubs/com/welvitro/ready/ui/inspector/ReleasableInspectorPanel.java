// Stand-in for the platform's class ReleasableInspectorPanel: a panel showing one inspected component at a time.
package com.welvitro.ready.ui.inspector;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ReleasableInspectorPanel extends JPanel
{
	public ReleasableInspectorPanel()
	{
		super( new BorderLayout() );
	}

	public void showComponent( JComponent component )
	{
		removeAll();
		add( component, BorderLayout.CENTER );
		revalidate();
		repaint();
	}

	/**
	 * Drops the shown component.
	 */
	public void release()
	{
		removeAll();
		revalidate();
		repaint();
	}
}

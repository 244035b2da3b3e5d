// Stand-in for the platform's class JInspectorPanel: a content component with a tabbed row of inspectors below it.
package com.eviware.soapui.support.components;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class JInspectorPanel extends JPanel
{
	private final JTabbedPane tabs = new JTabbedPane();
	private final List<Inspector> inspectors = new ArrayList<Inspector>();

	public JInspectorPanel( JComponent contentComponent )
	{
		super( new BorderLayout() );
		JSplitPane split = new JSplitPane( JSplitPane.VERTICAL_SPLIT, contentComponent, tabs );
		split.setResizeWeight( 0.7 );
		add( split, BorderLayout.CENTER );
	}

	public <T extends Inspector> T addInspector( T inspector )
	{
		inspectors.add( inspector );
		tabs.addTab( inspector.getTitle(), null, inspector.getComponent(), inspector.getDescription() );
		return inspector;
	}

	/**
	 * The inspector with the given id or title, null when there is none.
	 */
	public Inspector getInspector( String id )
	{
		for( Inspector inspector : inspectors )
			if( id.equals( inspector.getInspectorId() ) || id.equals( inspector.getTitle() ) )
				return inspector;
		return null;
	}

	public void removeInspector( Inspector inspector )
	{
		if( inspectors.remove( inspector ) )
		{
			tabs.remove( inspector.getComponent() );
			inspector.release();
		}
	}

	public void release()
	{
		for( Inspector inspector : new ArrayList<Inspector>( inspectors ) )
			removeInspector( inspector );
	}
}

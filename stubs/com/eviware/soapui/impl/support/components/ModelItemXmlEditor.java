// Stand-in for the platform's class ModelItemXmlEditor: a message editor of a model item, its views in tabs above a row of inspectors.
package com.eviware.soapui.impl.support.components;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.components.Inspector;
import com.eviware.soapui.support.components.JInspectorPanel;
import com.eviware.soapui.support.editor.EditorView;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class ModelItemXmlEditor<T extends ModelItem, T2> extends JPanel
{
	private final T2 document;
	private final T modelItem;
	private final JTabbedPane viewTabs = new JTabbedPane( JTabbedPane.BOTTOM );
	private final JInspectorPanel inspectorPanel = new JInspectorPanel( viewTabs );
	private final List<EditorView<?>> views = new ArrayList<EditorView<?>>();

	public ModelItemXmlEditor( T2 document, T modelItem )
	{
		super( new BorderLayout() );
		this.document = document;
		this.modelItem = modelItem;
		add( inspectorPanel, BorderLayout.CENTER );
	}

	public T2 getDocument()
	{
		return document;
	}

	public T getModelItem()
	{
		return modelItem;
	}

	public void addEditorView( EditorView<?> view )
	{
		views.add( view );
		viewTabs.addTab( view.getViewId(), view.getComponent() );
	}

	/**
	 * The view with the given id, null when there is none.
	 */
	public EditorView<?> getView( String viewId )
	{
		for( EditorView<?> view : views )
			if( view.getViewId().equals( viewId ) )
				return view;
		return null;
	}

	public Inspector getInspector( String inspectorId )
	{
		return inspectorPanel.getInspector( inspectorId );
	}

	public JInspectorPanel getInspectorPanel()
	{
		return inspectorPanel;
	}

	/**
	 * Adds the inspectors this editor shows that are not there yet; the base editor has none.
	 */
	protected void createMissingInspectors()
	{
	}

	public void release()
	{
		inspectorPanel.release();
	}
}

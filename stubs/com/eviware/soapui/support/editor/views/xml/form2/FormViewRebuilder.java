// Stand-in for the platform's class FormViewRebuilder: rebuilds a form view whenever the request's properties change.
package com.eviware.soapui.support.editor.views.xml.form2;

import com.eviware.soapui.model.testsuite.TestPropertyListener;

public class FormViewRebuilder implements TestPropertyListener
{
	private final FormEditorView formEditorView;

	public FormViewRebuilder( FormEditorView formEditorView )
	{
		this.formEditorView = formEditorView;
	}

	public void propertyAdded( String name )
	{
		formEditorView.rebuild();
	}

	public void propertyRemoved( String name )
	{
		formEditorView.rebuild();
	}

	public void propertyRenamed( String oldName, String newName )
	{
		formEditorView.rebuild();
	}

	public void propertyValueChanged( String name, String oldValue, String newValue )
	{
		formEditorView.rebuild();
	}

	public void propertyMoved( String name, int oldIndex, int newIndex )
	{
		formEditorView.rebuild();
	}
}

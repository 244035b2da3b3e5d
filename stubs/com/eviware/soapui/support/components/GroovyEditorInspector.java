// Stand-in for the platform's class GroovyEditorInspector: an inspector tab holding a script editor.
package com.eviware.soapui.support.components;

public class GroovyEditorInspector extends JComponentInspector<GroovyEditorComponent>
{
	public GroovyEditorInspector( GroovyEditorComponent editor, String title, String description )
	{
		super( editor, title, description, false );
	}

	public void release()
	{
		getContent().release();
	}
}

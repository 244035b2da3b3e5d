// Stand-in for the platform's interface EditorView: one view (tab) of a request or response editor.
package com.eviware.soapui.support.editor;

import javax.swing.JComponent;

public interface EditorView<T>
{
	String getViewId();

	JComponent getComponent();
}

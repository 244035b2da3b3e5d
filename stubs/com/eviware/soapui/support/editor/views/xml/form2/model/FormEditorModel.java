// Stand-in for the platform's interface FormEditorModel: what a form view edits.
package com.eviware.soapui.support.editor.views.xml.form2.model;

import javax.swing.Action;

public interface FormEditorModel
{
	/**
	 * The action run when Enter is pressed in the form, or null.
	 */
	Action getDefaultAction();
}

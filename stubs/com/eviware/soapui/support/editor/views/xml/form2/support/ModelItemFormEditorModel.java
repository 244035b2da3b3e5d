// Stand-in for the platform's class ModelItemFormEditorModel: form editor model of a model item's message.
package com.eviware.soapui.support.editor.views.xml.form2.support;

import com.eviware.soapui.support.editor.views.xml.form2.model.FormEditorModel;

import javax.swing.Action;

public class ModelItemFormEditorModel implements FormEditorModel
{
	private Action defaultAction;

	public Action getDefaultAction()
	{
		return defaultAction;
	}

	public void setDefaultAction( Action defaultAction )
	{
		this.defaultAction = defaultAction;
	}
}

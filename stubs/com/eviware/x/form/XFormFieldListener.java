// Stand-in for the platform's interface XFormFieldListener: told when a form field's value changes.
package com.eviware.x.form;

public interface XFormFieldListener
{
	void valueChanged( XFormField sourceField, String newValue, String oldValue );
}

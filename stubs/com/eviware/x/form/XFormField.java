// Stand-in for the platform's interface XFormField: one named field of a form.
package com.eviware.x.form;

public interface XFormField
{
	String getValue();

	void setValue( String value );

	void setEnabled( boolean enabled );

	void addFormFieldListener( XFormFieldListener listener );

	void setProperty( String name, Object value );
}

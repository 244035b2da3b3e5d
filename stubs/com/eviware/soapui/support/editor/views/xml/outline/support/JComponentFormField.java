// Stand-in for the platform's class JComponentFormField (outline view): a form field showing the given component.
package com.eviware.soapui.support.editor.views.xml.outline.support;

import javax.swing.JComponent;

public class JComponentFormField extends com.eviware.x.impl.swing.JComponentFormField
{
	public JComponentFormField( JComponent component )
	{
		super( null, null );
		setProperty( "component", component );
	}
}

// Stand-in for the platform's class XFormFactory: creates form dialog builders.
package com.eviware.x.form;

public class XFormFactory
{
	public static XFormDialogBuilder createDialogBuilder( String name )
	{
		return new XFormDialogBuilder( name );
	}
}

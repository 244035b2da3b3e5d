// Stand-in for the platform's enum WalkthroughFeature: the features a walkthrough hint can point out, with their text.
package com.eviware.soapui.support.walkthrough;

public enum WalkthroughFeature
{
	REST_REQUEST_PAYLOAD( "Use Get Data in the payload's context menu to insert values from properties." ),
	REST_REQUEST_EDITOR_GET_DATA_BUTTON( "Use Get Data in a parameter value to take it from a property." );

	private final String text;

	WalkthroughFeature( String text )
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}

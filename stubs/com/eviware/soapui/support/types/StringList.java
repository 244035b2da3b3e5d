// Stand-in for the platform's class StringList: a list of strings.
package com.eviware.soapui.support.types;

import java.util.ArrayList;
import java.util.Arrays;

public class StringList extends ArrayList<String>
{
	public StringList( String... strings )
	{
		super( Arrays.asList( strings ) );
	}
}

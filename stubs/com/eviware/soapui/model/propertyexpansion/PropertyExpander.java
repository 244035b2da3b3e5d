// Stand-in for the platform's class PropertyExpander: replaces ${name} with the context's property values.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.model.testsuite.TestRunContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PropertyExpander
{
	static final Pattern EXPANSION = Pattern.compile( "\\$\\{([^}]*)\\}" );

	public static String expandProperties( TestRunContext context, String content )
	{
		if( content == null || context == null )
			return content;
		Matcher matcher = EXPANSION.matcher( content );
		StringBuilder result = new StringBuilder();
		while( matcher.find() )
		{
			// The platform runs ${=...} as a Groovy script, but this stub only looks that text up
			// as a property name.
			Object value = context.getProperty( matcher.group( 1 ) );
			matcher.appendReplacement( result, Matcher.quoteReplacement( value == null ? "" : value.toString() ) );
		}
		matcher.appendTail( result );
		return result.toString();
	}
}

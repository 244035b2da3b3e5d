// Stand-in for the platform's class PropertyExpansionUtils: finds the ${...} references in a bean property.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.model.ModelItem;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class PropertyExpansionUtils
{
	public static List<PropertyExpansion> extractPropertyExpansions( final ModelItem modelItem, Object target,
			final String propertyName )
	{
		List<PropertyExpansion> result = new ArrayList<PropertyExpansion>();
		try
		{
			Object value = new PropertyDescriptor( propertyName, target.getClass() ).getReadMethod().invoke( target );
			Matcher matcher = PropertyExpander.EXPANSION.matcher( value == null ? "" : value.toString() );
			while( matcher.find() )
			{
				final String expansion = matcher.group();
				result.add( new PropertyExpansion()
				{
					public ModelItem getModelItem()
					{
						return modelItem;
					}

					public String getContainerPropertyName()
					{
						return propertyName;
					}

					public String toString()
					{
						return expansion;
					}
				} );
			}
		}
		catch( Exception e )
		{
			// a property without a readable getter holds no expansions
		}
		return result;
	}
}

// Stand-in for the platform's class DefaultPropertyExpansionContext: a property map for expansions.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.config.PropertiesConfig;
import com.eviware.soapui.config.PropertyConfig;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;
import org.apache.xmlbeans.XmlObject;

import java.util.HashMap;
import java.util.Map;

public class DefaultPropertyExpansionContext implements PropertyExpansionContext
{
	private static final Map<String, Class<?>> SCOPES = Map.of( "Project", Project.class, "TestSuite", TestSuite.class,
			"TestCase", TestCase.class );
	private final ModelItem modelItem;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public DefaultPropertyExpansionContext( ModelItem modelItem )
	{
		this.modelItem = modelItem;
	}

	public ModelItem getModelItem()
	{
		return modelItem;
	}

	/**
	 * "#Project#name", "#TestSuite#name" and "#TestCase#name" read the property of the model item's
	 * project, test suite or test case; other names read this context's own properties.
	 */
	public Object getProperty( String name )
	{
		String[] scope = name.split( "#", 3 );
		Class<?> type = scope.length == 3 && scope[0].isEmpty() ? SCOPES.get( scope[1] ) : null;
		if( type == null )
			return properties.get( name );
		for( ModelItem item = modelItem; item != null; item = item.getParent() )
			if( type.isInstance( item ) && item instanceof AbstractWsdlModelItem )
				for( XmlObject holder : ( ( AbstractWsdlModelItem<?> )item ).getConfig().selectChildren(
						PropertiesConfig.type.getName().getNamespaceURI(), "properties" ) )
					for( PropertyConfig property : ( ( PropertiesConfig )holder ).getPropertyList() )
						if( scope[2].equals( property.getName() ) )
							return property.getValue();
		return null;
	}

	public void setProperty( String name, Object value )
	{
		properties.put( name, value );
	}
}

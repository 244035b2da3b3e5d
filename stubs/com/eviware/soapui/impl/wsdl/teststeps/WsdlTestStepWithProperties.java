// Stand-in for the platform's class WsdlTestStepWithProperties: a test step that holds named properties and tells its listeners of added and removed ones.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.config.PropertiesConfig;
import com.eviware.soapui.config.PropertyConfig;
import com.eviware.soapui.config.TestStepConfig;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestPropertyHolder;
import com.eviware.soapui.model.testsuite.TestPropertyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class WsdlTestStepWithProperties extends WsdlTestStep implements TestPropertyHolder
{
	private PropertiesConfig propertiesConfig = PropertiesConfig.Factory.newInstance();
	private final List<TestPropertyListener> propertyListeners = new CopyOnWriteArrayList<TestPropertyListener>();

	protected WsdlTestStepWithProperties( WsdlTestCase testCase, TestStepConfig config, String icon )
	{
		super( testCase, config, icon );
	}

	/**
	 * Keeps the properties in the given element of the step's configuration.
	 */
	protected void setPropertiesConfig( PropertiesConfig propertiesConfig )
	{
		this.propertiesConfig = propertiesConfig;
	}

	public ModelItem getModelItem()
	{
		return this;
	}

	public String[] getPropertyNames()
	{
		String[] names = new String[propertiesConfig.sizeOfPropertyArray()];
		for( int i = 0; i < names.length; i++ )
			names[i] = propertiesConfig.getPropertyArray( i ).getName();
		return names;
	}

	public String getPropertyValue( String name )
	{
		PropertyConfig property = findProperty( name );
		return property == null ? null : property.getValue();
	}

	public void setPropertyValue( String name, String value )
	{
		PropertyConfig property = findProperty( name );
		if( property == null )
			return;
		String old = property.getValue();
		property.setValue( value );
		// Property listeners hear only of added and removed properties here; soapUI also tells
		// them of changed values.
		notifyPropertyChanged( name, old, value );
	}

	public void addProperty( String name )
	{
		propertiesConfig.addNewProperty().setName( name );
		for( TestPropertyListener listener : propertyListeners )
			listener.propertyAdded( name );
	}

	public void removeProperty( String name )
	{
		for( int i = 0; i < propertiesConfig.sizeOfPropertyArray(); i++ )
			if( propertiesConfig.getPropertyArray( i ).getName().equals( name ) )
			{
				propertiesConfig.removeProperty( i );
				for( TestPropertyListener listener : propertyListeners )
					listener.propertyRemoved( name );
				return;
			}
	}

	public void addTestPropertyListener( TestPropertyListener listener )
	{
		propertyListeners.add( listener );
	}

	public void removeTestPropertyListener( TestPropertyListener listener )
	{
		propertyListeners.remove( listener );
	}

	private PropertyConfig findProperty( String name )
	{
		for( PropertyConfig property : propertiesConfig.getPropertyList() )
			if( property.getName().equals( name ) )
				return property;
		return null;
	}
}

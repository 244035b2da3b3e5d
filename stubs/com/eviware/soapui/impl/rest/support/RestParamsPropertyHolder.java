// Stand-in for the platform's class RestParamsPropertyHolder: the REST parameters of a method or request.
package com.eviware.soapui.impl.rest.support;

import com.eviware.soapui.config.RestParameterConfig;
import com.eviware.soapui.config.RestParametersConfig;
import com.eviware.soapui.model.testsuite.TestPropertyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RestParamsPropertyHolder
{
	public enum ParameterStyle
	{
		QUERY, TEMPLATE, HEADER, MATRIX, PLAIN
	}

	private final RestParametersConfig config;
	private final List<RestParamProperty> properties = new ArrayList<>();
	private final List<TestPropertyListener> listeners = new CopyOnWriteArrayList<>();

	public RestParamsPropertyHolder(RestParametersConfig config)
	{
		this.config = config;
		for (RestParameterConfig parameter : config.getParameterList())
		{
			properties.add(new RestParamProperty(this, parameter));
		}
	}

	public RestParamProperty addProperty(String name)
	{
		RestParameterConfig parameter = config.addNewParameter();
		parameter.setName(name);
		RestParamProperty property = new RestParamProperty(this, parameter);
		properties.add(property);
		for (TestPropertyListener listener : listeners)
		{
			listener.propertyAdded(name);
		}
		return property;
	}

	public RestParamProperty getProperty(String name)
	{
		for (RestParamProperty property : properties)
		{
			if (property.getName().equals(name))
			{
				return property;
			}
		}
		return null;
	}

	public List<RestParamProperty> getProperties()
	{
		return properties;
	}

	public void addTestPropertyListener(TestPropertyListener listener)
	{
		listeners.add(listener);
	}

	public void removeTestPropertyListener(TestPropertyListener listener)
	{
		listeners.remove(listener);
	}

	void firePropertyValueChanged(String name, String oldValue, String newValue)
	{
		for (TestPropertyListener listener : listeners)
		{
			listener.propertyValueChanged(name, oldValue, newValue);
		}
	}

	public boolean isEmpty()
	{
		return properties.isEmpty();
	}
}

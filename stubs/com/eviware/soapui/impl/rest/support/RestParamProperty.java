// Stand-in for the platform's class RestParamProperty: one REST parameter with its style, value and default.
package com.eviware.soapui.impl.rest.support;

import com.eviware.soapui.config.RestParameterConfig;

public class RestParamProperty
{
	private final RestParamsPropertyHolder holder;
	private final RestParameterConfig config;

	public RestParamProperty(RestParamsPropertyHolder holder, RestParameterConfig config)
	{
		this.holder = holder;
		this.config = config;
	}

	public String getName()
	{
		return config.getName();
	}

	public String getValue()
	{
		return config.getValue();
	}

	public void setValue(String value)
	{
		String old = getValue();
		if (value != null)
		{
			config.setValue(value);
		}
		else if (config.isSetValue())
		{
			config.unsetValue();
		}
		holder.firePropertyValueChanged(getName(), old, value);
	}

	public void setDefaultValue(String defaultValue)
	{
		if (defaultValue != null)
		{
			config.setDefault(defaultValue);
		}
		else if (config.isSetDefault())
		{
			config.unsetDefault();
		}
	}

	public RestParamsPropertyHolder.ParameterStyle getStyle()
	{
		return config.getStyle() == null ? RestParamsPropertyHolder.ParameterStyle.QUERY
				: RestParamsPropertyHolder.ParameterStyle.valueOf(config.getStyle());
	}

	public void setStyle(RestParamsPropertyHolder.ParameterStyle style)
	{
		config.setStyle(style.name());
	}
}

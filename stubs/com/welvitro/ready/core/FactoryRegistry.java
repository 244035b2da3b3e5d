// Stand-in for the platform's class FactoryRegistry: factories (importers, discovery methods) by type.
package com.welvitro.ready.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FactoryRegistry
{
	private final Map<Class<?>, List<Object>> factories = new LinkedHashMap<Class<?>, List<Object>>();

	public void addFactory( Class<?> factoryType, Object factory )
	{
		factories.computeIfAbsent( factoryType, type -> new ArrayList<Object>() ).add( factory );
	}

	/**
	 * The factories registered under this type, in registration order.
	 */
	public <T> List<T> getFactories( Class<T> factoryType )
	{
		List<T> result = new ArrayList<T>();
		for( Object factory : factories.getOrDefault( factoryType, List.of() ) )
			result.add( factoryType.cast( factory ) );
		return result;
	}
}

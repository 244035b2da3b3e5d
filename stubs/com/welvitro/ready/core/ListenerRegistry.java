// Stand-in for the platform's class ListenerRegistry: listeners that every run of a kind notifies.
package com.welvitro.ready.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry
{
	private final Map<Class<?>, List<Object>> listeners = new LinkedHashMap<Class<?>, List<Object>>();

	public <T> void addListener( Class<T> listenerType, T listener )
	{
		listeners.computeIfAbsent( listenerType, type -> new ArrayList<Object>() ).add( listener );
	}

	public <T> List<T> getListeners( Class<T> listenerType )
	{
		List<T> result = new ArrayList<T>();
		for( Object listener : listeners.getOrDefault( listenerType, List.of() ) )
			result.add( listenerType.cast( listener ) );
		return result;
	}
}

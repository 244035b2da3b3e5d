// Stand-in for the platform's class EventBus: the application's one event bus.
package com.welvitro.ready.core;

import com.welvitro.ready.core.event.bus.ReadyApiEventBus;

public class EventBus
{
	private static final ReadyApiEventBus EVENT_BUS = new ReadyApiEventBus();

	public static ReadyApiEventBus getEventBus()
	{
		return EVENT_BUS;
	}
}

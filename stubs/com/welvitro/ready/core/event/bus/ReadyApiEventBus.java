// Stand-in for the platform's class ReadyApiEventBus: delivers posted messages to the @Handler methods of registered objects.
package com.welvitro.ready.core.event.bus;

import com.welvitro.ready.core.Logging;

import net.engio.mbassy.bus.SyncMessageBus;

public class ReadyApiEventBus
{
	private final SyncMessageBus<Object> bus = new SyncMessageBus<Object>(
			error -> Logging.getErrorLog().error( error.getMessage(), error.getCause() ) );

	public void register( Object listener )
	{
		bus.subscribe( listener );
	}

	public void post( Object message )
	{
		bus.publish( message );
	}
}

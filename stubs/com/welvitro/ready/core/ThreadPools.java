// Stand-in for the platform's class ThreadPools: the shared pool for background work.
package com.welvitro.ready.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools
{
	private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool( runnable -> {
		Thread thread = new Thread( runnable, "worker" );
		thread.setDaemon( true );
		return thread;
	} );

	public static ExecutorService getThreadPool()
	{
		return THREAD_POOL;
	}
}

/*
 * Keeps the security scan runs added during the session in memory, in the order they were added.
 */
package com.welvitro.ready.db.repository;

import com.google.inject.Singleton;
import com.welvitro.ready.db.model.dashboard.SecureScanRun;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the security scan rows of this session in memory.
 */
@Singleton
public class SecurityScanResultRepository
{
	private final List<SecureScanRun> runs = new ArrayList<SecureScanRun>();

	/**
	 * Synchronized, so adds from several threads do not corrupt the list.
	 */
	public synchronized void add( SecureScanRun run )
	{
		runs.add( run );
	}

	public synchronized List<SecureScanRun> getRuns()
	{
		// Returns a copy, so callers can iterate while other threads keep adding.
		return new ArrayList<SecureScanRun>( runs );
	}
}

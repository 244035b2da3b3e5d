package com.welvitro.ready.db.repository;

import com.welvitro.ready.db.model.dashboard.SecureScanRun;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the security scan rows of this session in memory.
 */
public class SecurityScanResultRepository
{
	private final List<SecureScanRun> runs = new ArrayList<SecureScanRun>();

	public synchronized void add( SecureScanRun run )
	{
		runs.add( run );
	}
}

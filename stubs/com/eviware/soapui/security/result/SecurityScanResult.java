// Stand-in for the platform's class SecurityScanResult: the outcome of one security scan on a test step.
package com.eviware.soapui.security.result;

import com.eviware.soapui.security.scan.SecurityScan;

public class SecurityScanResult
{
	public enum ResultStatus
	{
		OK, FAILED, CANCELED
	}

	private final SecurityScan securityScan;
	private final long timeStamp;
	private final long timeTaken;
	private final ResultStatus status;

	public SecurityScanResult( SecurityScan securityScan, long timeStamp, long timeTaken, ResultStatus status )
	{
		this.securityScan = securityScan;
		this.timeStamp = timeStamp;
		this.timeTaken = timeTaken;
		this.status = status;
	}

	public SecurityScan getSecurityScan()
	{
		return securityScan;
	}

	/**
	 * @return the start of the scan in epoch milliseconds
	 */
	public long getTimeStamp()
	{
		return timeStamp;
	}

	public long getTimeTaken()
	{
		return timeTaken;
	}

	public ResultStatus getStatus()
	{
		return status;
	}
}

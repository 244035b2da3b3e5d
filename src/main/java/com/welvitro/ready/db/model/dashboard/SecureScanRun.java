/*
 * Holds one security scan run as a set of write-only fields, filled through setters. Names and ids
 * come in pairs for the request, test case, test suite, project, workspace, security test and
 * environment; the workspace also has a path.
 */
package com.welvitro.ready.db.model.dashboard;

import java.sql.Timestamp;

/**
 * One stored row about a finished security scan.
 */
public class SecureScanRun
{
	private String executionId;
	private String scanId;
	private String scanName;
	/**
	 * Stored as a long without any unit.
	 */
	private long duration;
	private String status;
	/**
	 * A java.sql.Timestamp, suitable for a SQL timestamp column.
	 */
	private Timestamp started;
	private String requestName;
	private String requestId;
	private String testCaseName;
	private String testCaseId;
	private String testSuiteName;
	private String testSuiteId;
	private String projectName;
	private String projectId;
	private String workspaceName;
	private String workspacePath;
	private String workspaceId;
	private String securityTestId;
	private String securityTestName;
	private String environmentId;
	private String environmentName;

	public void setExecutionId( String executionId )
	{
		this.executionId = executionId;
	}

	public void setScanId( String scanId )
	{
		this.scanId = scanId;
	}

	public void setScanName( String scanName )
	{
		this.scanName = scanName;
	}

	public void setDuration( long duration )
	{
		this.duration = duration;
	}

	public void setStatus( String status )
	{
		this.status = status;
	}

	public void setStarted( Timestamp started )
	{
		this.started = started;
	}

	public void setRequestName( String requestName )
	{
		this.requestName = requestName;
	}

	public void setRequestId( String requestId )
	{
		this.requestId = requestId;
	}

	public void setTestCaseName( String testCaseName )
	{
		this.testCaseName = testCaseName;
	}

	public void setTestCaseId( String testCaseId )
	{
		this.testCaseId = testCaseId;
	}

	public void setTestSuiteName( String testSuiteName )
	{
		this.testSuiteName = testSuiteName;
	}

	public void setTestSuiteId( String testSuiteId )
	{
		this.testSuiteId = testSuiteId;
	}

	public void setProjectName( String projectName )
	{
		this.projectName = projectName;
	}

	public void setProjectId( String projectId )
	{
		this.projectId = projectId;
	}

	public void setWorkspaceName( String workspaceName )
	{
		this.workspaceName = workspaceName;
	}

	public void setWorkspacePath( String workspacePath )
	{
		this.workspacePath = workspacePath;
	}

	public void setWorkspaceId( String workspaceId )
	{
		this.workspaceId = workspaceId;
	}

	public void setSecurityTestId( String securityTestId )
	{
		this.securityTestId = securityTestId;
	}

	public void setSecurityTestName( String securityTestName )
	{
		this.securityTestName = securityTestName;
	}

	public void setEnvironmentId( String environmentId )
	{
		this.environmentId = environmentId;
	}

	public void setEnvironmentName( String environmentName )
	{
		this.environmentName = environmentName;
	}

	/**
	 * The only getter; the other fields are set here but not read by any code in this class.
	 */
	public String getEnvironmentName()
	{
		return environmentName;
	}
}

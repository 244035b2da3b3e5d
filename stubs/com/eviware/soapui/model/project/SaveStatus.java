// Stand-in for the platform's enum SaveStatus: the outcome of saving a project.
package com.eviware.soapui.model.project;

public enum SaveStatus
{
	SUCCESS, FAILED, CANCELLED, DONT_SAVE
}

// Stand-in for the platform's class ProjectSettings: ids of the per-project settings.
package com.eviware.soapui.settings;

public interface ProjectSettings
{
	String PROJECT_ROOT = ProjectSettings.class.getSimpleName() + "@projectRoot";
}

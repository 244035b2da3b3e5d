// Stand-in for the platform's class WsdlSettings: ids of the project file settings.
package com.eviware.soapui.settings;

public interface WsdlSettings
{
	String PRETTY_PRINT_PROJECT_FILES = WsdlSettings.class.getSimpleName() + "@pretty-print-project-files";
}

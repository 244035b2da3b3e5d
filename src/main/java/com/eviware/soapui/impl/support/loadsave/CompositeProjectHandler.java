/*
 * Contract for saving a project as a composite project and for reacting to format changes,
 * composite-property changes and version-control updates; implementations supply every behaviour
 * except the default overload.
 */
package com.eviware.soapui.impl.support.loadsave;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsRepositoryInfo;

import java.io.File;
import java.io.IOException;

public interface CompositeProjectHandler
{
	/**
	 * Convenience overload that delegates to the three-argument save with skipModified set to
	 * false.
	 */
	default void saveCompositeProject( WsdlProjectPro project, File projectFile ) throws IOException
	{
		saveCompositeProject( project, projectFile, false );
	}

	void saveCompositeProject( WsdlProjectPro project, File projectFile, boolean skipModified ) throws IOException;

	void handleProjectFormatChange( WsdlProjectPro project );

	void handleCompositeProjectPropertyChange( WsdlProjectPro project );

	void performVcsUpdate( String vcsType, File projectFile, VcsRepositoryInfo repositoryInfo );
}

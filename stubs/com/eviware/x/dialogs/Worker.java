// Stand-in for the platform's interface Worker: a job run under a progress dialog.
package com.eviware.x.dialogs;

public interface Worker
{
	Object construct( XProgressMonitor monitor );

	void finished();

	boolean onCancel();
}

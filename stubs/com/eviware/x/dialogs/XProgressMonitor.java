// Stand-in for the platform's interface XProgressMonitor: where a running job reports its progress.
package com.eviware.x.dialogs;

public interface XProgressMonitor
{
	void setProgress( int value, String string );
}

// Stand-in for the platform's interface XProgressDialog: runs a Worker while showing its progress.
package com.eviware.x.dialogs;

public interface XProgressDialog
{
	void run( Worker worker ) throws Exception;

	void setDeterminate();
}

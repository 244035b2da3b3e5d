// Stand-in for the platform's interface SubmitListener: told before and after a request is submitted.
package com.eviware.soapui.model.iface;

public interface SubmitListener
{
	boolean beforeSubmit( Submit submit, SubmitContext context );

	void afterSubmit( Submit submit, SubmitContext context );
}

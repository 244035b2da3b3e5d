// Stand-in for the platform's interface TargetProvider: an action that finds its own target model item.
package com.eviware.soapui.support.action.swing;

public interface TargetProvider<T>
{
	T getTargetModelItem();
}

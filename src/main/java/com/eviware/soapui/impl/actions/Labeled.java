package com.eviware.soapui.impl.actions;

/**
 * Something shown to the user under a label, such as a choice in the New Project dialog.
 */
public interface Labeled
{
	/**
	 * The text the user sees for this item.
	 */
	String getLabel();
}

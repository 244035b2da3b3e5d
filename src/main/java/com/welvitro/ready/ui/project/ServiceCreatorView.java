package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.actions.Labeled;

import java.awt.Component;

/**
 * A way of adding a service to an existing project, shown as a page of the Add Service dialog.
 */
public abstract class ServiceCreatorView implements Labeled
{
	/**
	 * True when the view has what it needs to create the service.
	 */
	public boolean armed;

	/**
	 * Subclasses set armed themselves; nothing in this class tells listeners when it changes.
	 */
	public abstract Component getPanel();

	/**
	 * Returns true when the dialog may close.
	 */
	public abstract boolean createService();
}

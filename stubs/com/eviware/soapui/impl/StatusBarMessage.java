// Stand-in for the platform's class StatusBarMessage: an event-bus message for the main window's status bar, a text or a progress bar start/stop.
package com.eviware.soapui.impl;

import javax.swing.Icon;

public class StatusBarMessage
{
	public enum MessageEvent
	{
		SHOW_MESSAGE, START_PROGRESS_BAR, STOP_PROGRESS_BAR
	}

	private final MessageEvent event;
	private final Icon icon;
	private final String message;

	public StatusBarMessage( Icon icon, String message )
	{
		this.event = MessageEvent.SHOW_MESSAGE;
		this.icon = icon;
		this.message = message;
	}

	public StatusBarMessage( MessageEvent event )
	{
		this.event = event;
		this.icon = null;
		this.message = null;
	}

	public MessageEvent getEvent()
	{
		return event;
	}

	public Icon getIcon()
	{
		return icon;
	}

	public String getMessage()
	{
		return message;
	}
}

// Stand-in for the platform's class JComponentInspector: an inspector tab showing a given component.
package com.eviware.soapui.support.components;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class JComponentInspector<T extends JComponent> implements Inspector
{
	private final T content;
	private final JComponent component;
	private final String title;
	private final String description;

	public JComponentInspector( T content, String title, String description, boolean withScrollPane )
	{
		this.content = content;
		this.component = withScrollPane ? new JScrollPane( content ) : content;
		this.title = title;
		this.description = description;
	}

	public String getInspectorId()
	{
		return title;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public JComponent getComponent()
	{
		return component;
	}

	public T getContent()
	{
		return content;
	}

	public void release()
	{
	}
}
